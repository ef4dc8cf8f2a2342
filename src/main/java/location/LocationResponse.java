/*
 * Serializable model of a location lookup response: a wrapper holding one LocationInfo, which
 * carries coordinates, place names, codes and a nested LocaleInfo. Only some fields have getters,
 * and fewer have setters.
 */
package location;

import java.io.Serializable;
import java.util.List;

public class LocationResponse implements Serializable {

  /**
   * Null until setLocation is called or deserialization fills it.
   */
  private LocationInfo location;

  public LocationInfo getLocation() {
    return location;
  }

  public void setLocation(LocationInfo location) {
    this.location = location;
  }

  /**
   * Static nested, so it serializes on its own without an enclosing LocationResponse instance.
   */
  public static class LocationInfo implements Serializable {

    private double latitude;
    private double longitude;
    private String city;
    private String adminDistrict;
    private Object adminDistrictCode;
    private String ianaTimeZone;
    private String displayName;
    private boolean disputedArea;
    private String country;
    private String postalKey;
    private String canonicalCityId;
    private String postalCode;
    private Object neighborhood;
    private Object locId;
    private String countryCode;
    private String regionalSatellite;
    private String type;
    private String placeId;
    private LocaleInfo locale;
    private List<Boolean> disputedShowCountry;
    private Object disputedCountries;
    private Object disputedCountryCodes;
    private Object disputedCustomers;
    private Object tideId;
    private Object dstStart;
    private Object dmaCd;
    private Object countyId;
    private Object dstEnd;
    private Object zoneId;
    private Object pollenId;
    private Object locationCategory;
    private String pwsId;

    public String getCity() {
      return city;
    }

    public void setCity(String city) {
      this.city = city;
    }

    public String getPostalCode() {
      return postalCode;
    }

    public void setPostalCode(String postalCode) {
      this.postalCode = postalCode;
    }

    public String getDisplayName() {
      return displayName;
    }

    public String getCountryCode() {
      return countryCode;
    }

    public String getType() {
      return type;
    }

    public LocaleInfo getLocale() {
      return locale;
    }

    public static class LocaleInfo implements Serializable {

      private Object locale1;
      private String locale2;
      private String locale3;
      private Object locale4;

      /**
       * Returns locale2; locale1, locale3 and locale4 have no accessors in this class.
       */
      public String getLanguage() {
        return locale2;
      }
    }
  }
}
