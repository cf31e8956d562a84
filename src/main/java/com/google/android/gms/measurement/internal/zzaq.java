/*
 * Wraps a Bundle of named values, and the getters read straight from it. H0 hands out a fresh copy
 * of the Bundle, and writeToParcel serializes that copy as field 2. Iteration is delegated to an
 * OverTimeSelectDialog built around this instance.
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import app.measurement2.OverTimeSelectDialog;
import app.measurement2.PremiumHourSelectDialog;

import java.util.Iterator;

import parcel.StatusLabels;

/**
 * Event parameters backed by a {@link Bundle}.
 */
public final class zzaq extends AbstractSafeParcelable implements Iterable<String> {

  public static final Parcelable.Creator<zzaq> CREATOR = new PremiumHourSelectDialog();

  public final Bundle b;

  public zzaq(Bundle params) {
    this.b = params;
  }

  public final Object D0(String name) {
    return b.get(name);
  }
  
  public final Long E0() {
    // Bundle.getLong returns 0 when "value" is absent or is not a long, so the boxed result is
    // never null; F0 behaves the same way and returns 0.0.
    return b.getLong("value");
  }
  
  public final Double F0() {
    return b.getDouble("value");
  }
  
  public final String G0(String name) {
    return b.getString(name);
  }
  
  public final Bundle H0() {
    // The copy is shallow: adding or removing keys in the returned Bundle leaves b unchanged, but
    // the stored objects are shared.
    return new Bundle(b);
  }


  @Override
  public final Iterator<String> iterator() {
    return new OverTimeSelectDialog(this);
  }

  @Override
  public final String toString() {
    return b.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int flags) {
    int header = StatusLabels.beginHeader(parcel, 20293);
    StatusLabels.writeBundle(parcel, 2, H0(), false);
    StatusLabels.finishHeader(parcel, header);
  }
}
