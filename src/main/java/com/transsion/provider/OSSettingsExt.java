/*
 * Groups a Validator marker interface with empty Global, Secure and System holders; each
 * constructor throws RuntimeException.
 */
package com.transsion.provider;

public final class OSSettingsExt {
    public OSSettingsExt() {
        throw new RuntimeException("Stub!");
    }

    public interface Validator {
        // Marker interface.
    }

    public static final class Global {
        public Global() {
            throw new RuntimeException("Stub!");
        }
    }

    public static final class Secure {
        public Secure() {
            throw new RuntimeException("Stub!");
        }
    }

    /**
     * Inside OSSettingsExt this name shadows java.lang.System.
     */
    public static final class System {
        public System() {
            throw new RuntimeException("Stub!");
        }
    }
}
