package app.data;

import android.content.Context;

import app.db.DatabaseHelper;
import app.punch.PunchPreferences;
import app.measurement.b9_2;
import app.measurement.d9_2;
import app.measurement.q1_2;
import app.measurement.t_2;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Fields are typed Object because each constructor stores something different. The upload
 * constructor keeps the appId string, the upload state and the measurement context. The Context
 * constructor keeps a DatabaseHelper, the Context and PunchPreferences; the helper is held in appId,
 * dbHelper and helper, the names the repositories read it under.
 */
public class DatabaseRepo implements r7.n1_2 {
    public final Object appId;
    public final Object uploadState;
    public final Object service;
    public final Object dbHelper;
    /** The same helper under the third name some repository callers read it under. */
    public final Object helper;

    public DatabaseRepo(b9_2 measurementContext, String appId, d9_2 uploadState) {
        this.appId = appId;
        this.uploadState = uploadState;
        this.service = measurementContext;
        this.dbHelper = null;
        this.helper = null;
    }

    @Override
    public void a(String name, int status, Throwable error, byte[] response, Map headers) {
        long rowId = ((d9_2) this.uploadState).a;
        b9_2 measurementContext = (b9_2) this.service;
        String uploadAppId = (String) this.appId;
        measurementContext.e().g();
        measurementContext.l0();
        try {
            // A null body becomes empty so the failure path can decode it.
            if (response == null) {
                response = new byte[0];
            }
            if (status == 200 || status == 204) {
                if (error == null) {
                    t_2 store = measurementContext.c;
                    b9_2.T(store);
                    store.n(rowId);
                    measurementContext.c().n.c(uploadAppId, "Successfully uploaded batch from upload queue. appId, status", Integer.valueOf(status));
                    q1_2 uploadClient = measurementContext.b;
                    b9_2.T(uploadClient);
                    if (uploadClient.k()) {
                        t_2 queue = measurementContext.c;
                        b9_2.T(queue);
                        // When both checks pass, t runs for this appId instead of N.
                        if (queue.m(uploadAppId)) {
                            measurementContext.t(uploadAppId);
                            return;
                        }
                    }
                    measurementContext.N();
                    return;
                }
            }
            String body = new String(response, StandardCharsets.UTF_8);
            // Keeps at most 32 characters of the body. It is logged only when no Throwable was
            // given.
            String bodyStart = body.substring(0, Math.min(32, body.length()));
            measurementContext.c().k.d("Network upload failed. Will retry later. appId, status, error", uploadAppId, Integer.valueOf(status), error == null ? bodyStart : error);
            t_2 store = measurementContext.c;
            b9_2.T(store);
            store.s(rowId);
            measurementContext.N();
        } finally {
            measurementContext.u = false;
            measurementContext.O();
        }
    }

    /**
     * All repo subclasses use this constructor, since they cast appId to DatabaseHelper.
     */
    public DatabaseRepo(Context context) {
        this.appId = new DatabaseHelper();
        this.dbHelper = this.appId;
        this.helper = this.appId;
        this.uploadState = context;
        this.service = new PunchPreferences(context);
    }
}
