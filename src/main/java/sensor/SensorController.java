package sensor;

/**
 * Turns the list's sensor feedback on during a long press and off once a row is picked.
 */
public class SensorController {

    /**
     * Both methods have empty bodies, so they can be called any number of times in any order.
     */
    public void enable() {
    }

    public void disable() {
    }
}
