/*
 * Stand-in for the secure-keys library (not served). The real one decodes keys hidden in the
 * build; this build holds no keys, so every key reads as an empty string.
 */
package com.u.securekeys;

public final class SecureEnvironment {
    private SecureEnvironment() {
    }

    public static String getString(String key) {
        return "";
    }
}
