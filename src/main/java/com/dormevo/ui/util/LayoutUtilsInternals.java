/*
 * Provides two shared instances, of kinds 5 and 6, whose zza result depends on their kind. It also
 * provides a static factory that picks a collector by the ordinal of its first argument, and a
 * helper that sizes a HashSet from an expected element count.
 */
package com.dormevo.ui.util;

import ads_mobile_sdk.ca2;

import com.google.android.gms.internal.measurement.w6_2;
import com.google.android.gms.internal.measurement.x6_2;
import com.google.android.gms.internal.measurement.y4_2;

import java.util.HashSet;
import java.util.List;

import kc.r_2;
import kc.v_2;

import kotlin.NoWhenBranchMatchedException;

import app.measurement.h0_2;
import app.measurement.p0_2;

/** Copied library internals set aside from LayoutUtils; nothing in the app calls them. */
public class LayoutUtilsInternals implements h0_2 {

  public static final LayoutUtilsInternals ofFive = new LayoutUtilsInternals(5);

  public static final LayoutUtilsInternals ofSix = new LayoutUtilsInternals(6);

  public static ca2 sharedAdsConfig;

  public final int kind;

  public LayoutUtilsInternals(int kind) {
    this.kind = kind;
  }

  public static kc.c_2 createCollector(kc.d_2 onBufferOverflow,
                                              yc.a_2 consumeEach) {
    kc.c_2 collector;
    r_2 startFlow = r_2.a;
    // Ordinal 0 wraps consumeEach alone, 1 and 2 also set r_2.a as b, and any other ordinal throws
    // NoWhenBranchMatchedException.
    switch (onBufferOverflow.ordinal()) {
      case 0:
        collector = new kc.j_2(consumeEach);
        break;
      case 1:
        kc.i_2 indexedCollector = new kc.i_2(0);
        indexedCollector.a = consumeEach;
        indexedCollector.b = startFlow;
        collector = indexedCollector;
        break;
      case 2:
        v_2 valueCollector = new v_2();
        valueCollector.a = consumeEach;
        valueCollector.b = startFlow;
        collector = valueCollector;
        break;
      default:
        throw new NoWhenBranchMatchedException();
    }
    return collector;
  }

  @Override
  public Object zza() {
    // Any kind other than 5, such as ofSix, returns a Boolean read through w6_2; kind 5 returns
    // y4_2's F().
    int i = kind;
    if (i != 5) {
      boolean result = ((x6_2)w6_2.b.a.a).zza();
      return new Boolean(result);
    }

    // Reading the field makes sure p0_2 is initialized first
    List preloaded = p0_2.a;
    return y4_2.b.get().F();
  }

  public static HashSet newHashSetWithExpectedSize(int expectedSize) {
    int capacity;
    // Below 3, the count is passed to a_2.b and one is added, so 2 gives capacity 3.
    if (expectedSize < 3) {
      com.google.android.gms.internal.play_billing.a_2.b(expectedSize, "expectedSize");
      capacity = expectedSize + 1;
    } else {
      // From 3 up the capacity is ceil(n / 0.75), so 12 gives 16; from 2^30 up it is
      // Integer.MAX_VALUE.
      capacity = expectedSize < 1073741824 ? (int) Math.ceil((double) expectedSize / 0.75d) : Integer.MAX_VALUE;
    }
    return new HashSet<>(capacity);
  }
}
