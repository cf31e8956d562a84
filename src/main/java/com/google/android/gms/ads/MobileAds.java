/*
 * Provides static entry points that act on the shared t2_2 singleton while holding its lock e. a
 * swaps the stored listener g. setPlugin needs f to be set and forwards the plugin string to it.
 */
package com.google.android.gms.ads;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.d50;

import p5.n_2;

import w5.t2_2;

public class MobileAds {
   public static void a(n_2 listener) {
      t2_2 manager = t2_2.c();
      synchronized(manager.e) {
         n_2 previous = manager.g;
         manager.g = listener;
         // Once initialized, the previous value must be present
         if(manager.f != null) {
            // After f is set, a null previous listener causes a NullPointerException here, inside
            // the lock.
            previous.getClass();
         }
      }
   }

   private static void setPlugin(String plugin) {
      t2_2 manager = t2_2.c();
      synchronized(manager.e) {
         // This check fails with the given message when f is still null, so the remote call is
         // never attempted before initialization.
         s6.n_2.k(manager.f != null, "MobileAds.initialize() must be called prior to setting the plugin.");
         try {
            manager.f.Z(plugin);
         } catch (RemoteException e) {
            d50.d("Unable to set plugin.", e);
         }
      }
   }
}
