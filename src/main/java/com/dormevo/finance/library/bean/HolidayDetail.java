/*
 * Holds one holiday entry (an id, a name, the owning calendar's id and a start date kept as a
 * string) and lets it cross Android component or process boundaries as a Parcelable. Values go out
 * through writeToParcel and come back through the Parcel constructor, which CREATOR calls.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class HolidayDetail implements Parcelable {
    private long id;

    private String name;

    private long calendarId;

    private String startDate;

    public long getCalendarId() {
        return calendarId;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setCalendarId(long calendarId) {
        this.calendarId = calendarId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @Override
    public String toString() {
        return "HolidayDetail{" +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", calendarId=" + calendarId +
                ", startDate='" + startDate + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order id, name, calendarId, startDate. The Parcel constructor
        // must read them in exactly this order, because a Parcel carries no field names and any
        // mismatch would shift every later value.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeLong(this.calendarId);
        dest.writeString(this.startDate);
    }

    public HolidayDetail() {
    }

    /**
     * CREATOR uses this to rebuild an instance, and each read mirrors one write in writeToParcel.
     */
    public HolidayDetail(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.calendarId = in.readLong();
        this.startDate = in.readString();
    }

    public static final Parcelable.Creator<HolidayDetail> CREATOR = new Parcelable.Creator<HolidayDetail>() {
        @Override
        public HolidayDetail createFromParcel(Parcel source) {
            return new HolidayDetail(source);
        }

        @Override
        public HolidayDetail[] newArray(int size) {
            return new HolidayDetail[size];
        }
    };
}
