/*
 * Handles JobScheduler jobs in the same way the alarm receiver handles alarms. It reads the
 * backend name, Base64 extras, priority and attempt number from the job parameters, builds a
 * transport context and runs an h_2 attempt on the component's executor. The f_2 callback holds
 * this service and the parameters so that it can be used when the attempt ends.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import app.compat.PlatformApiHelper;
import app.compat.PlatformCallHelper;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.util.Base64;

import androidx.appcompat.widget.c2_2;
import androidx.media.a_2;

import com.google.android.gms.internal.ads.zb_2;

import d5.j_2;
import d5.s_2;
import d5.x_2;

import j5.f_2;
import j5.h_2;
import j5.r;

public class JobInfoSchedulerService extends JobService {
   public static final int q = 0;

   public final boolean onStartJob(JobParameters parameters) {
      String backendName = c2_2.d(a_2.d(parameters));
      String extras = PlatformApiHelper.getExtrasString(a_2.d(parameters));
      int priority = PlatformCallHelper.getPriority(a_2.d(parameters));
      int attemptNumber = zb_2.c(a_2.d(parameters));
      x_2.b(this.getApplicationContext());
      j_2.a_2 builder = s_2.a();
      builder.b(backendName);
      builder.c(n5.a_2.b(priority));
      if(extras != null) {
         builder.b = Base64.decode(extras, 0);
      }

      r component = x_2.a().d;
      j_2 transportContext = builder.a();
      f_2 callback = new f_2(this, parameters);
      h_2 runnable = new h_2(component, transportContext, attemptNumber, callback);
      // The attempt runs on another thread, so this method returns true to tell JobScheduler that
      // the job is still in progress.
      component.e.execute(runnable);
      return true;
   }

   public final boolean onStopJob(JobParameters parameters) {
      // Returning true from onStopJob asks the system to reschedule a job that it stopped early.
      return true;
   }
}
