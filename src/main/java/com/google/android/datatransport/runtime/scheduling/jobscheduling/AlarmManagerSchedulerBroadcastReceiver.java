/*
 * Rebuilds a transport context from an alarm intent and hands an upload attempt for it to the
 * runtime component's executor. The backend name, priority and optional Base64 extras arrive as
 * query parameters on the data URI, while the attempt number arrives as an intent extra.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import d5.j_2;
import d5.s_2;
import d5.x_2;

import j5.b_2;
import j5.h_2;
import j5.r;

import app.priority.a_2;

public class AlarmManagerSchedulerBroadcastReceiver extends BroadcastReceiver {
   public static final int a = 0;

   public final void onReceive(Context context, Intent intent) {
      String backendName = intent.getData().getQueryParameter("backendName");
      String extras = intent.getData().getQueryParameter("extras");
      // A missing or non-numeric priority parameter makes Integer.valueOf throw, and the receiver
      // then does no work.
      int priority = Integer.valueOf(intent.getData().getQueryParameter("priority"));
      int attemptNumber = intent.getExtras().getInt("attemptNumber");
      // x_2.b is given the context before x_2.a() is read further down.
      x_2.b(context);
      j_2.a_2 builder = s_2.a();
      builder.b(backendName);
      builder.c(a_2.b(priority));
      if(extras != null) {
         // Flag 0 is Base64.DEFAULT. When extras are absent, the builder's b field is left as it
         // is.
         builder.b = Base64.decode(extras, 0);
      }

      r component = x_2.a().d;
      j_2 transportContext = builder.a();
      b_2 callback = new b_2();
      h_2 runnable = new h_2(component, transportContext, attemptNumber, callback);
      component.e.execute(runnable);
   }
}
