/*
 * Hash-map key that pairs a target, matched by reference identity, with an owner, matched by
 * equals; the hash adds the target's hash to the hash of the owner's descriptor.
 */
package app.util;

final class IdentityKeyPair {
     final Object target;
     final Owner owner;
     /**
      * Starts true in the constructor and is not read by equals or hashCode, so flipping it never
      * moves the key in a map.
      */
     volatile boolean alive;

    IdentityKeyPair(Object target, Owner owningClassLoader) {
        this.target = target;
        this.owner = owningClassLoader;
        alive = true;
    }

    @Override public boolean equals(Object o) {
        boolean z = false;
        if (!(o instanceof IdentityKeyPair)) {
            return false;
        }
        IdentityKeyPair that = (IdentityKeyPair) o;
        // The target must be the same object, not merely equal, while owners only need to be
        // equal.
        if (this.target == that.target && this.owner.equals(that.owner)) {
            z = true;
        }
        return z;
    }

    @Override public int hashCode() {
        return this.target.hashCode() + this.owner.descriptor.hashCode();
    }
}
