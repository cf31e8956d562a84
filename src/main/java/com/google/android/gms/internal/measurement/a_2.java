package com.google.android.gms.internal.measurement;

import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Banner policy of the screens: from one day after the first launch the banner requests an ad;
 * before that it is hidden.
 */
public final class a_2 {
  private a_2() {
  }

  /** firstLaunch is the first-launch time in epoch milliseconds. */
  public static void b(long firstLaunch, AdView adView) {
    if (System.currentTimeMillis() - firstLaunch >= 24L * 60 * 60 * 1000) {
      adView.setVisibility(View.VISIBLE);
      adView.loadAd(new AdRequest.Builder().build());
    } else {
      adView.setVisibility(View.GONE);
    }
  }
}
