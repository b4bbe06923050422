/* Stand-in for Facebook's common Preconditions (shipped inside React Native): the null check that the app calls. */
package com.facebook.common.internal;

public final class Preconditions {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
