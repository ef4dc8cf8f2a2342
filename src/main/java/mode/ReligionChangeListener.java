package mode;

/**
 * Told when the selected tab changes.
 */
public interface ReligionChangeListener {
    /**
     * Not called when the already selected tab is selected again.
     */
    void onModeChanged(ClockMode.ReligionType oldType, ClockMode.ReligionType newType);
}
