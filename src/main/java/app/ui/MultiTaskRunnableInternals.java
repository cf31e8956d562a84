package app.ui;

import androidx.webkit.WebViewCompat;

/** Copied library internals set aside from MultiTaskRunnable's default branch; the app runs kind 0 only. */
final class MultiTaskRunnableInternals {

    static void run(Object payload) {
                WebViewCompat.WebViewStartUpCallback callback = (WebViewCompat.WebViewStartUpCallback) payload;
                callback.onSuccess(new WebViewCompat.b_2());
    }
}
