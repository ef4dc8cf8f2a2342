package locating;

import android.location.Location;

/**
 * The outcome of one location request, posted on the EventBus: the fix, or a failure whose
 * message names the provider that failed.
 */
public class LocationEvent {
    /**
     * LocationHelper posts success with a location and null message, and failure with null
     * location and a message.
     */
    private final boolean success;
    private final Location location;
    private final String errorMessage;

    public LocationEvent(boolean success, Location location, String errorMessage) {
        this.success = success;
        this.location = location;
        this.errorMessage = errorMessage;
    }

    public boolean isSuccess() {
        return success;
    }

    public Location getLocation() {
        return location;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
