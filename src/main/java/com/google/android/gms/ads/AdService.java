/*
 * Handles each incoming intent on the IntentService worker thread. It builds a remote delegate
 * through e_2 and passes the intent to the delegate's w0 method, and a RemoteException is only
 * logged.
 */
package com.google.android.gms.ads;

import android.app.IntentService;
import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.d50;
import com.google.android.gms.internal.ads.iv;
import com.google.android.gms.internal.ads.my;

import w5.e_2;
import w5.n_2;
import w5.p;

public class AdService extends IntentService {
   public AdService() {
      // This string names the worker thread that processes the intents.
      super("AdService");
   }

   public final void onHandleIntent(Intent intent) {
      try {
         n_2 adFactory = p.f.b;
         iv callback = new iv();
         // getClass() acts as a null check, so a missing factory fails at this point with a
         // NullPointerException.
         adFactory.getClass();
         ((my)(new e_2(this, callback)).d(this, false)).w0(intent);
      } catch (RemoteException e) {
         d50.c("RemoteException calling handleNotificationIntent: " + e.toString());
      }

   }
}
