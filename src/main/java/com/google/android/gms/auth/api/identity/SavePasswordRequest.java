/*
 * Holds a SignInPassword and an optional string q as an immutable, parcelable value. The
 * constructor checks the password object before storing it. equals and hashCode compare both
 * fields, and writeToParcel writes them as fields 1 and 2 between an opening and a closing i_2
 * call.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import java.util.Arrays;

import identitycreators.SavePasswordRequestCreator;

import checks.Equality;
import checks.Preconditions;

/**
 * A model for password save request.
 *
 */
public class SavePasswordRequest extends AbstractSafeParcelable {
  /**
   * The Parcelable contract needs this public static CREATOR field, and it is used to rebuild the
   * object from a Parcel.
   */
  @RecentlyNonNull
  public static final Parcelable.Creator<SavePasswordRequest> CREATOR = new SavePasswordRequestCreator();
  public final SignInPassword signInPassword;
  public final String q;

  /**
   * Only signInPassword goes through Preconditions; q is stored as given, so callers may pass null
   * for it.
   */
  public SavePasswordRequest(SignInPassword signInPassword, String q) {
    Preconditions.checkNotNull(signInPassword);
    this.signInPassword = signInPassword;
    this.q = q;
  }

  @Override
  public final boolean equals(Object obj) {
    if (!(obj instanceof SavePasswordRequest)) {
      return false;
    } else {
      SavePasswordRequest request = (SavePasswordRequest) obj;
      return Equality.equal(signInPassword, request.signInPassword)
          && Equality.equal(q, request.q);
    }
  }

  @Override
  public final int hashCode() {
    // hashCode covers the same two fields that equals compares, so a new field must be added to
    // both or to neither.
    return Arrays.hashCode(new Object[]{signInPassword, q});
  }

  @Override
  public final void writeToParcel(@RecentlyNonNull Parcel dest, int flags) {
    // The value returned by the opening call is handed to the closing call, so every field write
    // must stay between those two calls.
    int headerPos = i_2.K(dest, 20293);
    i_2.E(dest, 1, signInPassword, flags, false);
    i_2.F(dest, 2, q, false);
    i_2.P(dest, headerPos);
  }
}
