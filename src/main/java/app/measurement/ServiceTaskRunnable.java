/*
 * Gets the app instance id for a service caller: after checking the controller is off the main
 * thread and initialized, it builds app metadata and queues an InstanceIdFetcher on the
 * controller's worker with the caller's callback.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.j9_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;

public final class ServiceTaskRunnable implements Runnable {
    public final j9_2 callback;
    public final AppMeasurementDynamiteService service;

    public ServiceTaskRunnable(AppMeasurementDynamiteService appMeasurementDynamiteService, j9_2 appInstanceIdCallback) {
        this.callback = appInstanceIdCallback;
        this.service = appMeasurementDynamiteService;
    }

    public final void run() {
        MeasurementController m = this.service.a.getController();
        m.checkNotMainThread();
        m.checkInitialized();
        m.runOnWorker(new InstanceIdFetcher(m, m.buildAppMetadata(false), this.callback));
    }
}
