package rx;

import io.reactivex.functions.Consumer;

/**
 * Allows to manage the Behavior of RxLifecycle in Debug.
 */
public final class LifecycleDebug {

	/**
	 * Volatile so a change is seen by threads creating exceptions; while false, stack traces stay
	 * empty.
	 */
	private static volatile boolean enabled;

	/**
	 * Whether lifecycle exceptions fill in their stack traces.
	 *
	 * @return true when enabled.
	 */
	public static boolean isEnabled() {
		return enabled;
	}

	/**
	 * Error handler for lifecycle exceptions; none is installed.
	 *
	 * @return always null.
	 */
	public static Consumer<? super LifecycleRuntimeException> getErrorHandler() {
		return null;
	}
}
