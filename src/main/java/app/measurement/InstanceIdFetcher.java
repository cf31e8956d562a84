/*
 * Fetches the app instance id for a caller and reports it, with the caller's callback, to the
 * identity tracker. Without analytics storage consent it skips the service and clears the cached
 * id in AppIdStore and in the consent manager's storage. With consent it asks the connected
 * measurement service, stores a non-null answer in those same two places and schedules uploads.
 */
package app.measurement;

import android.os.RemoteException;

import com.google.android.gms.internal.measurement.j9_2;

public final class InstanceIdFetcher implements Runnable {
    public final AppMetadata appInfo;
    public final j9_2 callback;
    public final MeasurementController controller;

    public InstanceIdFetcher(MeasurementController measurementController, AppMetadata appMetadata, j9_2 appInstanceIdCallback) {
        this.appInfo = appMetadata;
        this.callback = appInstanceIdCallback;
        this.controller = measurementController;
    }

    public final void run() {
        j9_2 appInstanceIdCallback = this.callback;
        MeasurementController measurementController = this.controller;
        // Stays null on denial, with no bound service or on a remote failure; only a successful
        // service call sets it.
        String str = null;
        try {
            MeasurementHelper measurementHelper = measurementController.helper;
            ConsentManager consentManager = measurementHelper.consentManager;
            Logger logger = measurementHelper.logger;
            MeasurementHelper.checkNotNull(consentManager);
            if (!consentManager.getConsentSettings().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                MeasurementHelper.checkInitializedComponent(logger);
                logger.warning.log("Analytics storage consent denied; will not get app instance id");
                AppIdStore appIdStore = measurementHelper.appIdStore;
                MeasurementHelper.checkStartedComponent(appIdStore);
                // Both cached copies are cleared so neither still holds an id once storage consent
                // is denied.
                appIdStore.appInstanceId.set(null);
                MeasurementHelper.checkNotNull(consentManager);
                consentManager.storage.set(null);
            } else {
                MeasurementServiceInterface measurementServiceInterface = measurementController.serviceInterface;
                if (measurementServiceInterface == null) {
                    MeasurementHelper.checkInitializedComponent(logger);
                    logger.error.log("Failed to get app instance id");
                } else {
                    str = measurementServiceInterface.getAppInstanceId(this.appInfo);
                    if (str != null) {
                        AppIdStore appIdStore2 = measurementHelper.appIdStore;
                        MeasurementHelper.checkStartedComponent(appIdStore2);
                        appIdStore2.appInstanceId.set(str);
                        MeasurementHelper.checkNotNull(consentManager);
                        consentManager.storage.set(str);
                    }
                    // Uploads are scheduled whenever the service was reachable, even if it
                    // returned no id.
                    measurementController.scheduleUploads();
                }
            }
        } catch (RemoteException e) {
            MeasurementHelper measurementHelper2 = measurementController.helper;
            Logger logger2 = measurementHelper2.logger;
            MeasurementHelper.checkInitializedComponent(logger2);
            logger2.error.logWithArg(e, "Failed to get app instance id");
        } finally {
            // The finally block reports str on every exit, so the callback reaches the identity
            // tracker even after a RemoteException.
            IdentityTracker identityTracker = measurementController.helper.identityTracker;
            MeasurementHelper.checkNotNull(identityTracker);
            identityTracker.reportInstanceId(str, appInstanceIdCallback);
        }
    }
}
