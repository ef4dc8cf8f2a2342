package rx;

import java.util.concurrent.Callable;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

public final class LifecycleObservables {

	/**
	 * RxEventSource convert lifecycle to identified Unit Observable.
	 *
	 * @param lifecycle lifecycle lifecycle
	 * @param <E> type of lifecycle event
	 * @return observable from lifecycle
	 */
	public static <E> Observable<Unit> toObservable(LifecycleSource<E> lifecycle) {
		return toObservableChecked(lifecycle, true, true);
	}



	/**
	 * toObservableChecked.
	 *
	 * @param lifecycle source of observable
	 * @param checkStarted enable 'checkStarted' check for start event
	 * @param rethrow when there are some failure, should rethrow the error.
	 * @param <E> type of lifecycle source
	 * @return observable from lifecycle
	 */
	public static <E> Observable<Unit> toObservableChecked(final LifecycleSource<E> lifecycle, final boolean checkStarted, final boolean rethrow) {
		// Deferred so the lifecycle value is read on each subscription, not when the observable is
		// built.
		return Observable.defer(new Callable<ObservableSource<? extends Unit>>() {

			@Override
			public ObservableSource<? extends Unit> call() throws Exception {
				final E event = lifecycle.getValue();
				// With checkStarted off, a null event is passed on to the transformer as is.
				if (checkStarted && (event == null)) {
					final LifecycleNotStartedException exception = new LifecycleNotStartedException();
					LifecycleDebug.getErrorHandler();
					// Thrown inside the defer callable, so the subscriber receives it as onError.
					throw exception;
				}

				final E comparison;
				try {
					comparison = lifecycle.getTransformer().apply(event);
				} catch (Exception e) {
					// Only LifecycleFailureException is rethrown when rethrow is set; every other
					// failure becomes an error observable. Either way the subscriber sees onError.
					if (rethrow && e instanceof LifecycleFailureException) {
						LifecycleDebug.getErrorHandler();
						throw e;
					} else {
						return Observable.error(e);
					}
				}
				return filterFrom(lifecycle.getObservable(), comparison);
			}

		});
	}

	/**
	 * filterFrom comparison.
	 *
	 * @param source source obserable
	 * @param comparison comparion defined
	 * @param <E> type of event elem
	 * @return observable
	 */
	public static <E> Observable<Unit> filterFrom(Flowable<E> source, final E comparison) {
		Function<E, Boolean> isInDownstream;
		// Comparable events match at or after the comparison, so a later event still ends the
		// scope; other types must be equal.
		if (comparison instanceof Comparable){
			isInDownstream = new Function<E, Boolean>(){
				
				@Override
				public Boolean apply(E event){
					return ((Comparable<E>) event).compareTo(comparison) >= 0;
				};
			};
		} else {
			isInDownstream = new Function<E, Boolean>(){
				
				@Override
				public Boolean apply(E event){
					// The event must not be null here, or equals throws.
					return event.equals(comparison);
				};
			};
		}

		// Emits a single Unit at the first matching event, then completes.
		return source
				.map(isInDownstream)
				.filter(truePredicate)
				.take(1)
				.map(unitMapper)
				.toObservable();
	}

	public enum Unit {
		INSTANCE
	}

	private static final Predicate<Boolean> truePredicate = new Predicate<Boolean>() {
		@Override
		public boolean test(Boolean b) throws Exception {
			return b;
		}
	};

	private static final Function<Object, Unit> unitMapper = new Function<Object, Unit>() {
		@Override
		public Unit apply(Object o) throws Exception {
			return Unit.INSTANCE;
		}
	};
	
}
