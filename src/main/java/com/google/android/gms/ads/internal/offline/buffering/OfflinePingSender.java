/*
 * A WorkManager worker whose every run calls f() on a my object built at construction time. It
 * returns Success, or Failure when that call throws RemoteException.
 */
package com.google.android.gms.ads.internal.offline.buffering;

import android.content.Context;
import android.os.RemoteException;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.my;

import w5.e_2;
import w5.n_2;
import w5.p;

public class OfflinePingSender extends Worker {
    public final my w;

    public OfflinePingSender(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        n_2 client = p.f.b;
        iv adapterCreator = new iv();
        client.getClass();
        // p.f.b is only null-checked; the my object comes from e_2.d called with this context and
        // false.
        this.w = (my) new e_2(context, adapterCreator).d(context, false);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        try {
            this.w.f();
            return new ListenableWorker.Result.Success();
        } catch (RemoteException e) {
            return new ListenableWorker.Result.Failure();
        }
    }
}
