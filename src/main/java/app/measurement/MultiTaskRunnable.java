/*
 * Packs three tasks into one Runnable: the meaning and types of first and second depend on kind,
 * so the constructor used must match the case that will cast them. The two-argument constructor
 * fixes kind 1 with the service in first and the connection in second; the general one takes any
 * kind, with the Parcelable in second. Case 1 updates the controller under the connection's lock
 * and then shuts down the controller's executor.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcelable;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.play.core.hsdp.service.l_2;
import hpoaclient.ServiceHolder;
import hpoacallbacks.ResultListener;

import java.util.concurrent.ExecutorService;

public final class MultiTaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiTaskRunnable(Object obj, Parcelable parcelable, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = parcelable;
    }

    public final void run() {
        // kind 0: app metadata ready, kind 1: remote service connected, otherwise: deliver a bundle result
        switch (this.kind) {
            case 0:
                ServiceBinding serviceBinding = (ServiceBinding) this.first;
                AppMetadata m = (AppMetadata) this.second;
                MeasurementContext measurementContext = serviceBinding.context;
                measurementContext.prepare();
                measurementContext.onAppMetadataReady(m);
                return;
            case 1:
                ServiceConnectionImpl serviceConnectionImpl = (ServiceConnectionImpl) this.second;
                // Holding the connection's monitor while clearing connecting and installing the
                // service keeps this update atomic with respect to other code synchronized on the
                // same object.
                synchronized (serviceConnectionImpl) {
                    serviceConnectionImpl.connecting = false;
                    MeasurementController measurementController = serviceConnectionImpl.controller;
                    // If a service is already connected the new interface is ignored, so a
                    // repeated connect does not replace it; connecting is still cleared either
                    // way.
                    if (!measurementController.isServiceConnected()) {
                        Logger logger = measurementController.helper.logger;
                        MeasurementHelper.checkInitializedComponent(logger);
                        logger.info.log("Connected to remote service");
                        MeasurementServiceInterface measurementServiceInterface = (MeasurementServiceInterface) this.first;
                        measurementController.checkNotMainThread();
                        measurementController.serviceInterface = measurementServiceInterface;
                        measurementController.scheduleUploads();
                        measurementController.startPeriodicUploads();
                    }
                }
                // Runs after the lock is released and whether or not the service was installed:
                // shutdownNow interrupts the executor's running tasks, and the field is nulled so
                // later code sees no executor.
                MeasurementController measurementController2 = ((ServiceConnectionImpl) this.second).controller;
                ExecutorService executorService = measurementController2.executor;
                if (executorService != null) {
                    executorService.shutdownNow();
                    measurementController2.executor = null;
                    return;
                }
                return;
            default:
                l_2 serviceClient = (l_2) this.first;
                Bundle bundle = (Bundle) this.second;
                try {
                    ServiceHolder serviceHolder = serviceClient.a;
                    // A null holder reaches throw null, which raises a NullPointerException
                    // outside the RemoteException catch and so propagates; a null listener is
                    // skipped without a log.
                    if (serviceHolder != null) {
                        ResultListener resultListener = (ResultListener) serviceHolder.listener;
                        if (resultListener != null) {
                            resultListener.onResult(bundle);
                        }
                    } else {
                        throw null;
                    }
                } catch (RemoteException e) {
                    Log.e("HpoaClientImpl", "Failed to call hpoaService.show", e);
                }
                return;
        }
    }

    public MultiTaskRunnable(ServiceConnectionImpl serviceConnectionImpl, MeasurementServiceInterface measurementServiceInterface) {
        this.kind = 1;
        this.first = measurementServiceInterface;
        this.second = serviceConnectionImpl;
    }
}
