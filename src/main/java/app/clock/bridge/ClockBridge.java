/*
 * Static entry point that hands a ClockContext to ClockStateHelper and returns the resolved
 * ClockState.
 */
package app.clock.bridge;

import app.clock.context.ClockContext;

public final class ClockBridge extends BaseClockBridge {
    public static ClockState resolveState(ClockContext clockContext) {
        return ClockStateHelper.resolveState(clockContext);
    }

}
