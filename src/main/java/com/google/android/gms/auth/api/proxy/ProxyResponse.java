/*
 * Holds ints q and v, a PendingIntent u, a Bundle w, a byte array x and an int b as an immutable
 * parcelable, with no checks on any of them. writeToParcel writes q, u, v, w and x as fields 1 to
 * 5, and b as field 1000.
 */
package com.google.android.gms.auth.api.proxy;

import android.app.PendingIntent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.appcompat.widget.i_2;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import proxycreators.ProxyResponseCreator;

public class ProxyResponse extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ProxyResponse> CREATOR = new ProxyResponseCreator();
   public final int q;
   public final int v;
   public final Bundle w;
   public final byte[] x;
   public final PendingIntent u;
   public final int b;

   /**
    * The parameter order b, q, u, v, w, x matches the field ids except for b, which is written
    * last under 1000; x keeps the array that was passed in.
    */
   public ProxyResponse(
         int b,
         int q,
         PendingIntent u,
         int v,
         Bundle w,
         byte[] x) {
      this.b = b;
      this.q = q;
      this.v = v;
      this.w = w;
      this.x = x;
      this.u = u;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int headerPos = i_2.K(parcel, 20293);
      i_2.C(parcel, 1, this.q);
      // u is the only field written with the parcel flags.
      i_2.E(parcel, 2, this.u, flags, false);
      i_2.C(parcel, 3, this.v);
      i_2.z(parcel, 4, this.w);
      i_2.A(parcel, 5, this.x, false);
      i_2.C(parcel, 1000, this.b);
      i_2.P(parcel, headerPos);
   }

}
