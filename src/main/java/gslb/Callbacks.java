package gslb;

import java.util.Map;

/**
 * Listeners of the load-balancing requests (see network.RequestTask).
 */
public final class Callbacks {

    /**
     * Holds only nested interfaces and is never instantiated.
     */
    private Callbacks() {
    }

    /** Result of a request for one tag. */
    public interface ItemCallback {
        /**
         * Receives the JSON text returned for the tag.
         */
        void onResult(String json);

        void onComplete();
    }

    /** Result of a request for a set of urls. */
    public interface ArrayCallback {
        void onResult(Map<String, String> result);

        void onFailure();
    }

    /** Listener of an array request; RequestTask keeps none. */
    public interface ArrayListener {
    }
}
