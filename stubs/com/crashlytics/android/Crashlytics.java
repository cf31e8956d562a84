// Stand-in for the old Fabric Crashlytics SDK (com.crashlytics.android.Crashlytics): records nothing.
package com.crashlytics.android;

/**
 * Crash reporter entry point of the old Fabric SDK; in this build it records nothing.
 */
public final class Crashlytics {

    private Crashlytics() {
    }

    /** Would report a caught exception; records nothing here. */
    public static void logException(Throwable throwable) {
    }
}
