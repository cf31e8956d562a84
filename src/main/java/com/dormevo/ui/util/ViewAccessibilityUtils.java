package com.dormevo.ui.util;

import ads_mobile_sdk.z2_2;

import android.view.View;

import bb.q_2;

import java.util.WeakHashMap;

import r0.b1_2;
import r0.u0_2;

/** Helpers that install delegates on views. */
public final class ViewAccessibilityUtils {

  /** Applies the default delegate to the view. */
  public static void applyDefaultDelegate(View view) {
    q_2 delegate = new q_2();
    // Reading the field makes sure u0_2 is initialized first
    WeakHashMap<View, b1_2> viewMap = u0_2.a;
    u0_2.d_2.k(view, delegate);
    u0_2.c_2.c(view);
  }

  /** Applies the alternate delegate to the view. */
  public static void applyAlternateDelegate(View view) {
    // Same steps as applyDefaultDelegate; only the delegate type differs. The delegate is set
    // before c_2.c runs on the view.
    z2_2 delegate = new z2_2();
    // Reading the field makes sure u0_2 is initialized first
    WeakHashMap<View, b1_2> viewMap = u0_2.a;
    u0_2.d_2.k(view, delegate);
    u0_2.c_2.c(view);
  }
}
