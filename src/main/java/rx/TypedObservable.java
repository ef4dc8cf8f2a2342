package rx;

/**
 * TypedObservable is a wrapper of observable, applied to RxFactory.
 * @param <T> type of proxy observable
 */
public interface TypedObservable<T>{
}
