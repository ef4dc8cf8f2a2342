package rx;

import reactive.Flowable;
import functions.Function;

/**
 * LifecycleSource interface.
 * @param <E> lifecycle source type.
 */
public interface LifecycleSource<E> {

	Flowable<E> getObservable();

	Function<E, E> getTransformer();

	E getValue();

}
