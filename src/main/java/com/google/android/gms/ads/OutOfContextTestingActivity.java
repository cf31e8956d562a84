/*
 * Loads an ad unit, named by the launching intent, into an empty layout through a remote delegate
 * built by c_2. The activity finishes itself if the delegate is null, the intent or its adUnit
 * extra is missing, or the load call throws a RemoteException.
 */
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.LinearLayout;

import com.dormevo.time.R;
import com.google.android.gms.internal.ads.iv;

import w5.c_2;
import w5.n_2;
import w5.p;
import w5.w1_2;

import z6.b_2;

public final class OutOfContextTestingActivity extends Activity {
   public final void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      n_2 adFactory = p.f.b;
      iv callback = new iv();
      adFactory.getClass();
      w1_2 delegate = (w1_2)(new c_2(this, callback)).d(this, false);
      // With no delegate the activity finishes before any layout is inflated.
      if(delegate == null) {
         this.finish();
      } else {
         this.setContentView(R.layout.admob_empty_layout);
         LinearLayout layout = (LinearLayout)this.findViewById(R.id.layout);
         Intent intent = this.getIntent();
         if(intent == null) {
            this.finish();
         } else {
            String adUnit = intent.getStringExtra("adUnit");
            if(adUnit == null) {
               this.finish();
            } else {
               try {
                  // The activity and the layout are each wrapped in b_2 before they are passed
                  // across the remote boundary, and a failure closes the activity.
                  delegate.z0(adUnit, new b_2<>(this), new b_2<>(layout));
               } catch (RemoteException e) {
                  this.finish();
               }
            }
         }
      }
   }
}
