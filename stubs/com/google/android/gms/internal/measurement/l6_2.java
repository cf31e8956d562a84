// Stand-in for a measurement-library flag holder (obfuscated); its flag is off because analytics records nothing here.
package com.google.android.gms.internal.measurement;

/**
 * Stands in for a measurement-library flag holder: {@code b} hands out the current instance and
 * {@code k()} reads its flag, which is off because analytics records nothing here.
 */
public final class l6_2 {

    /** Supplies the current instance. */
    public static final Holder b = new Holder();

    public static final class Holder {
        private final l6_2 current = new l6_2();

        public l6_2 get() {
            return current;
        }
    }

    public boolean k() {
        return false;
    }
}
