/*
 * Replacement for the prayer-time library's place (the library is outside code): latitude
 * (degrees north), longitude (degrees east), the zone's offset from UTC in hours and the altitude
 * in metres.
 */
package geo;

public class GeoLocation {
    private final double latitude;
    private final double longitude;
    private final double gmtOffset;
    private final int dst;
    private double altitude;

    public GeoLocation(double latitude, double longitude, double gmtOffset, int dst) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.gmtOffset = gmtOffset;
        this.dst = dst;
    }

    public void setAltitude(double altitude) {
        this.altitude = altitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The zone offset in hours, daylight saving included. */
    public double getGmtOffset() {
        return gmtOffset + dst;
    }

    public double getAltitude() {
        return altitude;
    }
}
