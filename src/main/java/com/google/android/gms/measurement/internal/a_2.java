package com.google.android.gms.measurement.internal;

/**
 * String building helper: appends a number and a suffix to the given builder and returns the text.
 */
public final class a_2 {

    public static String a(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
