/*
 * Groups a named holiday set for one country, language and year with its list of HolidayDetail
 * entries, and makes the whole tree Parcelable. writeToParcel flattens the scalar fields and then
 * the list, writing each entry through HolidayDetail's own writeToParcel. The Parcel constructor
 * reads them back in the same order and rebuilds the list through HolidayDetail.CREATOR. The
 * getter and setter hand over the list reference itself, so callers share it with this object.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class HolidayMaster implements Parcelable {

    private long id;
    private String name;
    private String country;
    private String language;
    private int year;

    private List<HolidayDetail> holidayDetailList;

    /**
     * Starts with an empty list so a freshly built master can take entries without a null check,
     * and only setHolidayDetailList can make the list null.
     */
    public HolidayMaster() {
        holidayDetailList = new ArrayList<>();
    }

    public String getCountry() {
        return country;
    }

    public List<HolidayDetail> getHolidayDetailList() {
        return holidayDetailList;
    }

    public long getId() {
        return id;
    }

    public String getLanguage() {
        return language;
    }

    public String getName() {
        return name;
    }

    public int getYear() {
        return year;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setHolidayDetailList(List<HolidayDetail> holidayDetailList) {
        this.holidayDetailList = holidayDetailList;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "HolidayMaster{" +
                ", id=" + id +
                ", name='" + name + '\'' +
                ", country='" + country + '\'' +
                ", language='" + language + '\'' +
                ", year=" + year +
                ", holidayDetailList=" + holidayDetailList +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.country);
        dest.writeString(this.language);
        dest.writeInt(this.year);
        // A null list is written as a count of -1, which createTypedArrayList turns back into
        // null, so null survives the round trip.
        dest.writeTypedList(this.holidayDetailList);
    }

    public HolidayMaster(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.country = in.readString();
        this.language = in.readString();
        this.year = in.readInt();
        // This read must stay last to match writeToParcel, and each element is created through
        // HolidayDetail.CREATOR into a new ArrayList.
        this.holidayDetailList = in.createTypedArrayList(HolidayDetail.CREATOR);
    }

    public static final Parcelable.Creator<HolidayMaster> CREATOR = new Parcelable.Creator<HolidayMaster>() {
        @Override
        public HolidayMaster createFromParcel(Parcel source) {
            return new HolidayMaster(source);
        }

        @Override
        public HolidayMaster[] newArray(int size) {
            return new HolidayMaster[size];
        }
    };
}
