/*
 * Runs one of two deferred actions chosen by kind, casting target and payload to the types that
 * kind expects: kind 0 runs the payload and passes any throwable, wrapped with its cause, to the
 * request's c method instead of letting it propagate, and other kinds hand both fields to a static
 * UserMetadata call.
 */
package app.net.compat;

import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.util.List;

import org.chromium.net.impl.CallbackExceptionImpl;

/**
 * Kind 0 runs an upload step and reports its failure; any other kind applies metadata entries.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public CallbackTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
    case 0:
        {
            org.chromium.net.impl.i_2 request = (org.chromium.net.impl.i_2) this.target;
            org.chromium.net.impl.j_2.a_2 body = (org.chromium.net.impl.j_2.a_2) this.payload;
            // Catching Throwable keeps failures in the body off the calling thread, so the request
            // learns of them only through c.
            try {
            body.run();
        } catch (Throwable e) {
            request.c(new CallbackExceptionImpl("Exception received from UploadDataProvider", e));
        }
            return;
        }
    default:
        UserMetadata.b((UserMetadata) target, (List<String>) payload);
            return;
    }
}
}
