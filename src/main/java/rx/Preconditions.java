package rx;

/**
 * checkNotNull returns its argument, so the check can sit inline in an expression.
 */
final class Preconditions {

  /**
   * Ensures that an object reference passed as a parameter to the calling method is not null.
   *
   * @param reference An object reference
   * @param message message of the exception
   * @return The non-null reference that was validated
   * @throws NullPointerException if {@code reference} is null
   */
  static <T> T checkNotNull(T reference, String message) {
    if (reference == null) {
      throw new NullPointerException(message);
    }
    return reference;
  }
}
