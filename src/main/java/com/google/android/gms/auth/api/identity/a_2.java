/*
 * Rebuilds a BeginSignInRequest from a Parcel. It reads headers until the position reaches end and
 * routes each one by field id into one of four locals. It then calls SafeParcelReader.k and passes
 * the locals to the constructor. Fields that never appear keep their defaults: null for the two
 * option objects and the string, and false for the flag.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Reads a BeginSignInRequest from a parcel field by field.
 */
public final class a_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        BeginSignInRequest.PasswordRequestOptions passwordRequestOptions = null;
        BeginSignInRequest.GoogleIdTokenRequestOptions googleIdTokenRequestOptions = null;
        String text = null;
        boolean flag = false;

        // The loop stops once the data position reaches end; if an id appears twice, the later
        // value overwrites the earlier one.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) (header)) {
                case 1:
                    passwordRequestOptions = SafeParcelReader.e(parcel, header, BeginSignInRequest.PasswordRequestOptions.CREATOR);
                    break;
                case 2:
                    googleIdTokenRequestOptions = SafeParcelReader.e(parcel, header, BeginSignInRequest.GoogleIdTokenRequestOptions.CREATOR);
                    break;
                case 3:
                    text = SafeParcelReader.f(parcel, header);
                    break;
                case 4:
                    flag = SafeParcelReader.l(parcel, header);
                    break;
                // Ids other than 1 to 4 are handed to SafeParcelReader.r and leave all four locals
                // unchanged.
                default:
                    SafeParcelReader.r(parcel, header);
            }
        }

        // This runs with the same end bound, after the loop and before the object is built.
        SafeParcelReader.k(parcel, end);
        return new BeginSignInRequest(passwordRequestOptions, googleIdTokenRequestOptions, text, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        // The entries of the new array start as null.
        return new BeginSignInRequest[size];
    }
}
