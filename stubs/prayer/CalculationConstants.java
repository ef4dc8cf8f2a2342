/*
 * Replacement for the prayer-time library's constants (the library is outside code).
 */
package prayer;

public final class CalculationConstants {
    /** Asks a Qibla direction for its angle from true north, in degrees. */
    public static final int TWILIGHT_ANGLE = 0;

    private CalculationConstants() {
    }
}
