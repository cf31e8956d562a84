package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Filter of the calendar views: client, project and tag names from Filter plus the billable and
 * non-billable flags, stored under the prefFilterCalendar keys.
 */
public class FilterCalendar extends Filter {

    public static final Parcelable.Creator<FilterCalendar> CREATOR = new Parcelable.Creator<>() {
        public FilterCalendar createFromParcel(Parcel in) {
            return new FilterCalendar(in);
        }

        public FilterCalendar[] newArray(int size) {
            return new FilterCalendar[size];
        }
    };

    private boolean isBillable;
    private boolean isNonBillable;

    public FilterCalendar() {
    }

    /**
     * Reads the superclass fields first and then the two flags as one byte each, in the order
     * writeToParcel writes them. Any byte other than 0 reads as true.
     */
    public FilterCalendar(Parcel in) {
        super(in);
        isBillable = in.readByte() != 0;
        isNonBillable = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isBillable() {
        return isBillable;
    }

    public void setBillable(boolean billable) {
        isBillable = billable;
    }

    public boolean isNonBillable() {
        return isNonBillable;
    }

    /** True only when both billing flags are set, as in FilterList. */
    public boolean isBillingAll() {
        return isBillable && isNonBillable;
    }

    public void setNonBillable(boolean nonBillable) {
        isNonBillable = nonBillable;
    }

    @Override
    public String toString() {
        return "FilterCalendar{isBillable=" + isBillable + ", isNonBillable=" + isNonBillable
                + ", projectNames='" + projectNames + '\'' + ", clientNames='" + clientNames + '\''
                + ", tagIds='" + tagIds + '\'' + '}';
    }

    /**
     * The flags are written after the superclass fields, billable first; the Parcel constructor
     * reads them back in the same order.
     */
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(isBillable ? (byte) 1 : (byte) 0);
        dest.writeByte(isNonBillable ? (byte) 1 : (byte) 0);
    }
}
