/*
 * Rebuilds BeginSignInRequest.GoogleIdTokenRequestOptions from a Parcel with the same header loop.
 * Six field ids fill two flags, three strings and a string list, and the constructor receives them
 * in id order, 1 through 6. Absent fields stay null or false.
 */
package com.google.android.gms.auth.api.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * Reads a GoogleIdTokenRequestOptions from a parcel field by field.
 */
public final class b_2 implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.s(parcel);
        String firstString = null;
        String secondString = null;
        String thirdString = null;
        ArrayList<String> stringList = null;
        boolean firstFlag = false;
        boolean secondFlag = false;

        // The loop reads until the position reaches end, and a repeated id overwrites the value
        // read earlier.
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // the field id is the low 16 bits of the header
            switch ((char) (header)) {
                // The local names do not follow the ids: firstFlag is id 1, but secondFlag is id
                // 4, with the strings for ids 2 and 3 in between.
                case 1:
                    firstFlag = SafeParcelReader.l(parcel, header);
                    break;
                case 2:
                    firstString = SafeParcelReader.f(parcel, header);
                    break;
                case 3:
                    secondString = SafeParcelReader.f(parcel, header);
                    break;
                case 4:
                    secondFlag = SafeParcelReader.l(parcel, header);
                    break;
                case 5:
                    thirdString = SafeParcelReader.f(parcel, header);
                    break;
                case 6:
                    // Field 6 is the only list, and if it is absent the constructor gets null
                    // rather than an empty list.
                    stringList = SafeParcelReader.h(parcel, header);
                    break;
                // Any id above 6 or equal to 0 goes to SafeParcelReader.r and changes none of the
                // six locals.
                default:
                    SafeParcelReader.r(parcel, header);
            }
        }

        SafeParcelReader.k(parcel, end);
        // The arguments follow id order 1 to 6. Swapping the two flags or two of the strings here
        // would still compile, because the types match, so the order has to be checked by eye.
        return new BeginSignInRequest.GoogleIdTokenRequestOptions(firstFlag, firstString, secondString, secondFlag, thirdString, stringList);
    }

    @Override
    public final Object[] newArray(int size) {
        return new BeginSignInRequest.GoogleIdTokenRequestOptions[size];
    }
}
