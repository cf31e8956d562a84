/*
 * Parcelable bean with no state: it writes nothing to a Parcel and reads nothing back, so every
 * unparcelled instance is a fresh empty object.
 */
package com.dormevo.nonsync.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class NonSyncBean implements Parcelable {
    public NonSyncBean() {
    }

    /**
     * Null-tolerant equality that treats null as an empty string, so equals(null, null) and
     * equals(null, "") both return true.
     */
    public static boolean equals(Object a, Object b) {
        if (a == null) {
            a = "";
        }
        if (b == null) {
            b = "";
        }
        return a.equals(b);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    //required field that makes Parcelables from a Parcel
    public static final Parcelable.Creator<NonSyncBean> CREATOR =
            new Parcelable.Creator<>() {
                // The Parcel is handed to a constructor that reads nothing from it.
                public NonSyncBean createFromParcel(Parcel in) {
                    return new NonSyncBean(in);
                }

                public NonSyncBean[] newArray(int size) {
                    return new NonSyncBean[size];
                }
            };

    // Parcelling part
    public NonSyncBean(Parcel in) {
    }
}
