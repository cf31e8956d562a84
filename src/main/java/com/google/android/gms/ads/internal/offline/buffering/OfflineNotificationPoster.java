/*
 * A WorkManager worker that reads the "uri" and "gws_query_id" strings from its input data and
 * passes them to p1 on a my object created in the constructor, along with the application context
 * wrapped in b_2. The result is Success, or Failure when that call throws RemoteException.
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

public class OfflineNotificationPoster extends Worker {
    public final my w;

    public OfflineNotificationPoster(Context context, WorkerParameters workerParameters) {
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
        String str;
        String str2;
        // A missing key or a value of another type becomes null and is passed on as null instead
        // of failing the work.
        Object obj = getInputData().a.get("uri");
        if (obj instanceof String) {
            str = (String) obj;
        } else {
            str = null;
        }
        Object obj2 = getInputData().a.get("gws_query_id");
        if (obj2 instanceof String) {
            str2 = (String) obj2;
        } else {
            str2 = null;
        }
        try {
            this.w.p1(new z6.b_2<>(getApplicationContext()), str, str2);
            return new ListenableWorker.Result.Success();
        } catch (RemoteException e) {
            return new ListenableWorker.Result.Failure();
        }
    }
}
