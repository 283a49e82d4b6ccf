// Stand-in for Play services' Preconditions: checkNotEmpty throws on a null or empty string.
package com.google.android.gms.common.internal;

public final class Preconditions {

    public static String checkNotEmpty(String string, Object errorMessage) {
        if (string == null || string.isEmpty()) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
        return string;
    }
}
