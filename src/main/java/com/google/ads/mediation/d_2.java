/*
 * Relays ad lifecycle events to a listener that is cast to lw, where each event is passed on by
 * calling a method on the listener's field a. Each relaying method first runs the main-thread
 * check in s6.n_2.d and then logs the event. A RemoteException from the relay is logged instead of
 * thrown. Clicks and impressions are gated: when listener.c is null, they are forwarded only if
 * the mapper in listener.b exists and has opted in through its n or m flag.
 */
package com.google.ads.mediation;

import app.util.n_2;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.d50;
import com.google.android.gms.internal.ads.lw;

import p5.j_2;

import s5.e_2;
import s5.g_2;

public final class d_2 extends p5.c_2 implements g_2.a_2, e_2.b_2, e_2.a_2 {
   public final AbstractAdViewAdapter q;
   public final n_2 r;

   public d_2(AbstractAdViewAdapter adapter, n_2 listener) {
      this.q = adapter;
      this.r = listener;
   }

   /**
    * Forwards a click when listener.c is set, or when mapper b exists with n true. A missing
    * mapper is logged as a failed remote call, and the click is dropped.
    */
   public final void I() {
      lw listener = (lw)this.r;
      s6.n_2.d("#008 Must be called on the main UI thread.");
      a_2 adMapper = listener.b;
      if(listener.c == null) {
         if(adMapper == null) {
            d50.g("#007 Could not call remote method.", (Throwable)null);
            return;
         }

         // Clicks are only reported when the mapper handles them itself
         if(!adMapper.n) {
            d50.b("Could not call onAdClicked since setOverrideClickHandling is not set to true");
            return;
         }
      }

      d50.b("Adapter called onAdClicked.");

      // The exception is caught here, so a failed relay never reaches the caller.
      try {
         listener.a.c();
      } catch (RemoteException e) {
         d50.g("#007 Could not call remote method.", e);
      }

   }

   public final void a() {
      lw listener = (lw)this.r;
      s6.n_2.d("#008 Must be called on the main UI thread.");
      d50.b("Adapter called onAdClosed.");

      try {
         listener.a.e();
      } catch (RemoteException e) {
         d50.g("#007 Could not call remote method.", e);
      }

   }

   /**
    * Error handling is left entirely to lw.d, and no thread check is made in this class first.
    */
   public final void b(j_2 error) {
      ((lw)this.r).d(error);
   }

   /**
    * This mirrors I(), but the flag checked is the mapper's m, which gates impressions.
    */
   public final void c() {
      lw listener = (lw)this.r;
      s6.n_2.d("#008 Must be called on the main UI thread.");
      a_2 adMapper = listener.b;
      if(listener.c == null) {
         if(adMapper == null) {
            d50.g("#007 Could not call remote method.", (Throwable)null);
            return;
         }

         // Impressions are only reported when the mapper records them itself
         if(!adMapper.m) {
            d50.b("Could not call onAdImpression since setOverrideImpressionRecording is not set to true");
            return;
         }
      }

      d50.b("Adapter called onAdImpression.");

      try {
         listener.a.r();
      } catch (RemoteException e) {
         d50.g("#007 Could not call remote method.", e);
      }

   }

   public final void d() {
   }

   public final void e() {
      lw listener = (lw)this.r;
      s6.n_2.d("#008 Must be called on the main UI thread.");
      d50.b("Adapter called onAdOpened.");

      try {
         listener.a.p();
      } catch (RemoteException e) {
         d50.g("#007 Could not call remote method.", e);
      }

   }
}
