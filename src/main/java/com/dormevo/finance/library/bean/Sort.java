/*
 * A Parcelable holder for a sort choice: an id, a descending flag and a query string. It is
 * written to a Parcel and read back through CREATOR and the private Parcel constructor, and both
 * must handle the three fields in the same order.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Sort implements Parcelable {

    public int id;

    //反向排序
    public boolean desc;

    //排序之后的查询语句
    public String query;

    @Override
    public String toString() {
        return "Sort [id=" + id + ", desc=" + desc + ", query=" + query + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // Parcel has no boolean writer here, so the flag is stored as a byte, 1 for true and 0 for
        // false.
        dest.writeByte((byte) (this.desc ? 1 : 0));
        dest.writeString(this.query);
    }

    public static final Parcelable.Creator<Sort> CREATOR = new Parcelable.Creator<Sort>() {
        @Override
        public Sort createFromParcel(Parcel source) {
            return new Sort(source);
        }

        @Override
        public Sort[] newArray(int size) {
            return new Sort[size];
        }
    };

    private Sort(Parcel in) {
        this.id = in.readInt();
        // Only a byte equal to 1 reads back as true, matching how writeToParcel stores the flag.
        this.desc = in.readByte() == 1;
        this.query = in.readString();
    }

    public Sort() {
    }
}
