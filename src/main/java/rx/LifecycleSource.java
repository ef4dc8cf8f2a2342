package rx;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

/**
 * LifecycleSource interface.
 * @param <E> lifecycle source type.
 */
public interface LifecycleSource<E> {

	/**
	 * Events that filterFrom checks against the comparison value.
	 */
	Flowable<E> getObservable();

	/**
	 * Maps the current event to the event that ends the scope.
	 */
	Function<E, E> getTransformer();

	/**
	 * Current event; null means the lifecycle has not started.
	 */
	E getValue();

}
