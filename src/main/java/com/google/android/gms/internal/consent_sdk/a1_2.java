/*
 * Computes a device-derived string once per process and keeps it in a static field, so later calls
 * skip Settings and hashing; synchronization keeps two first callers from computing it twice.
 */
package com.google.android.gms.internal.consent_sdk;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class a1_2 {
    /**
     * Null until the first call to a(Context) finishes, then reused by every later call.
     */
    public static String a;

    // Returns a cached digest of the Android ID ("emulator" is used on emulators or when no ID is available).
    public static synchronized String a(Context context) {
        ContentResolver contentResolver;
        String string;
        if (a == null) {
            contentResolver = context.getContentResolver();
            if (contentResolver != null) {
                string = Settings.Secure.getString(contentResolver, "android_id");
            } else {
                string = null;
            }
            // With no ID, or when j1_2.a() returns true, the fixed input emulator is hashed
            // instead, so all such cases give one shared result.
            if (string == null || j1_2.a()) {
                string = "emulator";
            }
            String str = "";
            // Digest creation gets up to three tries; each NoSuchAlgorithmException uses one, and
            // after three failures str keeps its empty starting value.
            int attempt = 0;
            while (true) {
                if (attempt < 3) {
                    try {
                        MessageDigest messageDigest = MessageDigest.getInstance("");
                        messageDigest.update(string.getBytes());
                        // BigInteger(1, bytes) reads the digest as a positive magnitude, so the
                        // formatted number never carries a minus sign.
                        str = String.format("", new BigInteger(1, messageDigest.digest()));
                        break;
                    } catch (NoSuchAlgorithmException e) {
                        attempt++;
                    } catch (ArithmeticException e) {
                        str = "";
                        break;
                    }
                } else {
                    break;
                }
            }
            // An empty result is stored as well, and since it is not null the computation is not
            // retried later.
            a = str;
        }
        return a;
    }
}
