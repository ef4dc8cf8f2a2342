package rx;

import io.reactivex.Observable;

/** RxLifecycle utility class for library users. */
public final class RxFactory {
  /**
   * Binds a {@link LifecycleSource} by turning it into a scope {@link Observable}.
   *
   * @param provider The lifecycle provider being bound
   * @param <T> The type of the {@link Observable} being bound
   * @return {@link TypedObservable}
   * @throws NullPointerException if {@code provider} is null
   */
  public static <T> TypedObservable<T> fromProvider(final LifecycleSource<?> provider) {
    // Checked here so a null provider fails at call time, not later inside the deferred
    // subscription.
    Preconditions.checkNotNull(provider, "provider == null");
    // Nothing is read from the provider yet; its value is read only when the scope observable is
    // subscribed.
    return fromScope(LifecycleObservables.toObservable(provider));
  }

  /**
   * Binds a scope {@link Observable}.
   *
   * @param scope The Observable triggering Unit event
   * @param <T> The type of the {@link Observable} being bound
   * @return {@link TypedObservable}
   * @throws NullPointerException if {@code scope} is null
   */
  public static <T> TypedObservable<T> fromScope(final Observable<?> scope) {
    // Only the null check is applied to the scope.
    Preconditions.checkNotNull(scope, "scope == null");
    return new TypedObservable<T>() {};
  }
}
