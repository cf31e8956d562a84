/*
 * Rebuilds BeginSignInRequest.PasswordRequestOptions, which carries one boolean, from a Parcel.
 * Field 1 sets the flag, every other id goes to SafeParcelReader.r, and the flag stays false if
 * field 1 never appears.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a PasswordRequestOptions from a parcel field by field.
 */
public final class c_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        boolean flag = false;

        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            if ((char) (header) == 1) {
                flag = SafeParcelReader.l(parcel, header);
            } else {
                SafeParcelReader.r(parcel, header);
            }
        }

        // This call comes after the loop, with the same end bound, and before construction.
        SafeParcelReader.k(parcel, end);
        return new BeginSignInRequest.PasswordRequestOptions(flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.PasswordRequestOptions[size];
    }
}
