/*
 * Holds one premium-hour rule (a name, a value type, a rate, start and end time strings, a week
 * string and a checked flag) and moves it across Android Parcels. writeToParcel and the Parcel
 * constructor handle the same eight fields in the same order, and CREATOR calls that constructor
 * when Android rebuilds an instance. clone reuses this path to produce a separate copy.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PremiumHour implements Parcelable {

    private long id;
    private String name;
    private int valueType;
    private float rateAmount;
    private String startTime;
    private String endTime;
    private String week;
    private boolean isChecked;

    public PremiumHour() {}

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order or
     * adding a field on only one side shifts every later read, so the rebuilt object gets the
     * wrong values.
     */
    public PremiumHour(Parcel in) {
        id = in.readLong();
        name = in.readString();
        valueType = in.readInt();
        rateAmount = in.readFloat();
        startTime = in.readString();
        endTime = in.readString();
        week = in.readString();
        // The flag is carried as a single byte, so any nonzero value reads back as true.
        isChecked = in.readByte() != 0;
    }

    @Override
    public PremiumHour clone() {
        // Copies the object by sending it through a pooled Parcel. writeValue records the class
        // along with its fields. Rewinding to position 0 lets readValue find this class's CREATOR
        // through the given class loader and build a new instance.
        Parcel parcel = Parcel.obtain();
        parcel.writeValue(this);
        parcel.setDataPosition(0);
        PremiumHour o = (PremiumHour) parcel.readValue(PremiumHour.class.getClassLoader());
        // Returns the Parcel to the pool only after the read, because the copy is fully built by
        // then.
        parcel.recycle();
        return o;
    }

    public String getEndTime() {
        return endTime;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getRateAmount() {
        return rateAmount;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getValueType() {
        return valueType;
    }

    public String getWeek() {
        return week;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRateAmount(float rateAmount) {
        this.rateAmount = rateAmount;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "PremiumHour{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", valueType=" + valueType
                + ", rateAmount=" + rateAmount
                + ", startTime='" + startTime + '\''
                + ", endTime='" + endTime + '\''
                + ", week='" + week + '\''
                + ", isChecked=" + isChecked
                + '}';
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(valueType);
        dest.writeFloat(rateAmount);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(week);
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }

    /**
     * Android looks up this field by name when unparceling, so it must stay public, static and
     * final.
     */
    public static final Parcelable.Creator<PremiumHour> CREATOR
            = new Parcelable.Creator<PremiumHour>() {
        public PremiumHour createFromParcel(Parcel in) {
            return new PremiumHour(in);
        }

        public PremiumHour[] newArray(int size) {
            return new PremiumHour[size];
        }
    };

}
