/*
 * Holds the chart filter: the project, client and tag selections it inherits from Filter, plus one
 * non-billable flag, and carries them through an Android Parcel. The Parcel constructor reads the
 * inherited fields first and then one byte, which is the same order writeToParcel writes them.
 * Both methods must change together.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterChart extends Filter {

    /**
     * Key strings exposed for callers. This class never reads them itself.
     */
    public static final String prefFilterChartProjectNames = "prefFilterChartProjectNames";
    public static final String prefFilterChartClientNames = "prefFilterChartClientNames";
    public static final String prefFilterChartTagIds = "prefFilterChartTagIds";
    public static final String prefFilterChartNonBillable = "prefFilterChartNonBillable";

    public static final Parcelable.Creator<FilterChart> CREATOR = new Parcelable.Creator<>() {
        public FilterChart createFromParcel(Parcel in) {
            return new FilterChart(in);
        }

        public FilterChart[] newArray(int size) {
            return new FilterChart[size];
        }
    };

    private boolean isNonBillable;

    public FilterChart() {
    }

    public FilterChart(Parcel in) {
        super(in);
        // Any non-zero byte reads back as true. writeToParcel writes only 1 or 0, after the
        // superclass data.
        isNonBillable = in.readByte() != 0;
    }

    public int describeContents() {
        return 0;
    }

    public boolean isNonBillable() {
        return isNonBillable;
    }

    public void setNonBillable(boolean nonBillable) {
        isNonBillable = nonBillable;
    }

    @Override
    public String toString() {
        return "FilterChart{isNonBillable=" + isNonBillable + ", projectNames='" +
                projectNames + '\'' + ", clientNames='" + clientNames + '\'' + ", tagIds='" + tagIds
                + '\'' + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte(isNonBillable ? (byte) 1 : (byte) 0);
    }
}
