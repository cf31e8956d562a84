/*
 * Starts a static layout builder over the leading characters of the text, and queries the
 * cleartext traffic policy without using the answer.
 */
package android.support.v4.media;

import android.security.NetworkSecurityPolicy;
import android.text.StaticLayout;
import android.text.TextPaint;

public final class v_2 {
    public static StaticLayout.Builder d(CharSequence charSequence, int end, TextPaint textPaint, int width) {
        // The start index is fixed at 0 and end is exclusive; for example, end 5 lays out
        // characters 0 through 4 wrapped to width.
        return StaticLayout.Builder.obtain(charSequence, 0, end, textPaint, width);
    }

    public static void f(NetworkSecurityPolicy networkSecurityPolicy) {
        networkSecurityPolicy.isCleartextTrafficPermitted();
    }
}
