/*
 * Network component for measurement uploads: it reports whether an active network is connected and
 * starts an upload by parsing the request URL, serializing the payload and handing both to an
 * UploadTask on the helper's executor. A URL that fails to parse is logged with the sanitized app
 * id and nothing is sent.
 */
package app.measurement;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.internal.measurement.pe_2;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class UploadClient extends InitializableComponent {
    /**
     * Needs no setup; only the initialized flag that initialize sets matters to the checks below.
     */
    public final void onInitialize() {
    }

    public final boolean isNetworkConnected() {
        checkInitialized();
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.helper.context.getSystemService("connectivity");
        if (connectivityManager != null) {
            // A SecurityException from the lookup is swallowed, leaving networkInfo null so the
            // method returns false.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException unused) {
            }
        }
        return networkInfo != null && networkInfo.isConnected();
    }

    public final void sendUpload(String str, UploadRequest request, pe_2 payload, UploadCallback uploadCallback) {
        String str2 = request.url;
        MeasurementHelper measurementHelper = this.helper;
        checkNotMainThread();
        checkInitialized();
        try {
            // Parsing through URI then toURL makes a malformed string fail here with one of the
            // three caught exceptions, before any work is queued.
            URL url = new URI(str2).toURL();
            this.context.ensureStarted();
            byte[] bytes = payload.g();
            TaskExecutor executor = measurementHelper.executor;
            MeasurementHelper.checkInitializedComponent(executor);
            Map map = request.headers;
            // A request without headers gets an empty map, so UploadTask never receives null.
            if (map == null) {
                map = Collections.EMPTY_MAP;
            }
            executor.execute(new UploadTask(this, str, url, bytes, map, uploadCallback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            Logger logger = measurementHelper.logger;
            MeasurementHelper.checkInitializedComponent(logger);
            logger.error.logWithArgs(Logger.sanitize(str), "Failed to parse URL. Not uploading MeasurementBatch. appId", str2);
        }
    }

    public UploadClient(MeasurementContext measurementContext) {
        super(measurementContext);
    }
}
