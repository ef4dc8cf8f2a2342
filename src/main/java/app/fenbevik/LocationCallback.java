/*
 * Receives the result of a city lookup: either a response or an error message.
 */
package app.fenbevik;

import location.LocationResponse;

public interface LocationCallback {
    void onCityInfo(LocationResponse locationResponse);
    void onError(String message);
}
