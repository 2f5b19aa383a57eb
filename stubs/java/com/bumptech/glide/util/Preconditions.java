// Stand-in for Glide 4's com.bumptech.glide.util.Preconditions (Glide is not served): argument
// checks used by the app's Glide-derived classes (app.bytes.ByteArrayResource).
package com.bumptech.glide.util;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T arg) {
        return checkNotNull(arg, "Argument must not be null");
    }

    public static <T> T checkNotNull(T arg, String message) {
        if (arg == null) {
            throw new NullPointerException(message);
        }
        return arg;
    }
}
