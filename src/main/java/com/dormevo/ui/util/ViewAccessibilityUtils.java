package com.dormevo.ui.util;

import ads_mobile_sdk.z2_2;

import android.view.View;

import androidx.core.view.ViewCompat;

import bb.q_2;

/** Helpers that install delegates on views. */
public final class ViewAccessibilityUtils {

  /** Applies the default delegate to the view. */
  public static void applyDefaultDelegate(View view) {
    q_2 delegate = new q_2();
    ViewCompat.setOnApplyWindowInsetsListener(view, delegate);
    ViewCompat.requestApplyInsets(view);
  }

  /** Applies the alternate delegate to the view. */
  public static void applyAlternateDelegate(View view) {
    // Same steps as applyDefaultDelegate; only the delegate type differs. The delegate is set
    // before the insets are requested for the view.
    z2_2 delegate = new z2_2();
    ViewCompat.setOnApplyWindowInsetsListener(view, delegate);
    ViewCompat.requestApplyInsets(view);
  }
}
