/*
 * Lazily creates one process-wide f_2 from the activity's Application and returns it as a_2;
 * locking on the class keeps two first callers from building two.
 */
package com.google.android.gms.internal.consent_sdk;

import android.app.Application;

import com.dormevo.time.HomeActivity;

public abstract class a_2 {
    public static f_2 a;

    public static a_2 a(HomeActivity homeActivity) {
        f_2 instance;
        synchronized (a_2.class) {
            if (a == null) {
                Application application = (Application) homeActivity.getApplicationContext();
                // getClass() turns a null context into an exception before f_2 is built.
                application.getClass();
                a = new f_2(application);
            }
            instance = a;
        }
        return instance;
    }

    public abstract e6_2 b();
}
