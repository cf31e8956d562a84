/*
 * Wraps a single PendingIntent in an immutable, parcelable result. The constructor passes it
 * through Preconditions before storing it, equality and hashing rest on that one field, and
 * writeToParcel writes it as field 1.
 */
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import identitycreators.SavePasswordResultCreator;

import checks.Equality;
import checks.Preconditions;

/**
 * Result of a password save request.
 *
 */
public class SavePasswordResult extends AbstractSafeParcelable {
  @RecentlyNonNull
  public static final Parcelable.Creator<SavePasswordResult> CREATOR = new SavePasswordResultCreator();
  public final PendingIntent pendingIntent;

  public SavePasswordResult(@RecentlyNonNull PendingIntent pendingIntent) {
    Preconditions.checkNotNull(pendingIntent);
    this.pendingIntent = pendingIntent;
  }

  @Override
  public final boolean equals(Object obj) {
    // Anything that is not a SavePasswordResult, including null, gives false before the cast is
    // reached.
    return !(obj instanceof SavePasswordResult) ? false
        : Equality.equal(this.pendingIntent, ((SavePasswordResult) obj).pendingIntent);
  }

  @Override
  public final int hashCode() {
    return Arrays.hashCode(new Object[]{this.pendingIntent});
  }

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    // headerPos must reach the closing call after field 1 has been written, and flags is passed on
    // together with the PendingIntent.
    int headerPos = i_2.K(dest, 20293);
    i_2.E(dest, 1, this.pendingIntent, flags, false);
    i_2.P(dest, headerPos);
  }
}
