/*
 * Represents one named adjustment with a float value, two int codes and a checked flag, and
 * carries it through an Android Parcel. clone copies it by writing the object to a parcel and
 * reading it back, so only the five parceled fields survive and isChecked is false on every copy.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class WorkAdjust implements Parcelable {

    private long id;

    private String name;

    private float adjustValue;

    private int adjustType;

    private int type;

    /**
     * Exists only in memory: writeToParcel skips it and the Parcel constructor leaves it false.
     */
    private boolean isChecked;

    public WorkAdjust() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getAdjustType() {
        return adjustType;
    }

    public float getAdjustValue() {
        return adjustValue;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAdjustType(int adjustType) {
        this.adjustType = adjustType;
    }

    public void setAdjustValue(float adjustValue) {
        this.adjustValue = adjustValue;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "WorkAdjust{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", amount=" + adjustValue +
                ", amountType=" + adjustType +
                ", type=" + type +
                ", isChecked='" + isChecked + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes id, name, adjustValue, adjustType and type in that order, matching the reads in
        // the protected constructor.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeFloat(adjustValue);
        dest.writeInt(adjustType);
        dest.writeInt(type);
    }

    public static final Creator<WorkAdjust> CREATOR = new Creator<WorkAdjust>() {
        @Override
        public WorkAdjust createFromParcel(Parcel in) {
            return new WorkAdjust(in);
        }

        @Override
        public WorkAdjust[] newArray(int size) {
            return new WorkAdjust[size];
        }
    };

    /**
     * CREATOR calls this to rebuild an instance. A subclass can call it too because it is
     * protected.
     */
    protected WorkAdjust(Parcel in) {
        id = in.readLong();
        name = in.readString();
        adjustValue = in.readFloat();
        adjustType = in.readInt();
        type = in.readInt();
    }

    /**
     * Write/Read the object.
     *
     * @return WorkAdjust
     */
    @Override
    public WorkAdjust clone() {
        WorkAdjust o;
        Parcel parcel = Parcel.obtain();
        // writeValue records a Parcelable marker and the class name before calling writeToParcel,
        // so readValue can find CREATOR through the given class loader.
        parcel.writeValue(this);
        // Rewinds to the start; without this, readValue would begin past the written data.
        parcel.setDataPosition(0);
        o = (WorkAdjust) parcel.readValue(WorkAdjust.class.getClassLoader());

        // Returns the parcel to the pool. o is a separate object built from the parcel's data, so
        // it stays valid after recycle.
        parcel.recycle();

        return o;
    }
}
