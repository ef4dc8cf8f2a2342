package app.util;

/**
 * Owner half of an IdentityKeyPair; its descriptor names it in the pair's hash.
 */
final class Owner {
    /**
     * Set once in the constructor and never changed after.
     */
    final String descriptor;

    Owner(String descriptor) {
        this.descriptor = descriptor;
    }
}
