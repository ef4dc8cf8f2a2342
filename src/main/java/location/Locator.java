/*
 * Contract for a location lookup: start reports through LocationCallback, and stop ends it.
 */
package location;

import android.content.Context;
import android.location.Location;

public interface Locator {
  public interface LocationCallback {

    void onLocationReceived(Location location, String provider);

    void onLocationFailed(String provider);
  }

  void start(Context context, LocationCallback callback, int timeout);

  void stop();


}
