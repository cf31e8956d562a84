/*
 * Parcelable value for one pie chart slice: id, name, hours, amount and colour. writeToParcel and
 * the Parcel constructor share one field order, and clone copies an instance by running it through
 * that pair via CREATOR.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data entity for chart pie.
 */
public class ChartPieData implements Parcelable {

    private long id;
    private String name;
    private int workHour;
    private double workAmount;
    private int color;

    public ChartPieData(){}

    /**
     * Reads long, string, int, double, int in the order writeToParcel writes them; changing one
     * side alone would misread every later field.
     */
    public ChartPieData(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.workHour = in.readInt();
        this.workAmount = in.readDouble();
        this.color = in.readInt();
    }

    /**
     * to make a copy instance of this object.
     * @return copy ChartPieData instance
     */
    @Override
    public ChartPieData clone() {
        ChartPieData newPieData;
        Parcel p = Parcel.obtain();
        // writeValue stores the class name ahead of the fields, which lets readValue find CREATOR
        // through the given class loader.
        p.writeValue(this);
        // Rewinds to the start, otherwise the read would begin after the data just written.
        p.setDataPosition(0);
        newPieData = (ChartPieData) p.readValue(ChartPieData.class.getClassLoader());
        // Returns the parcel to the pool once the copy has been built from it.
        p.recycle();
        return newPieData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getColor() {
        return color;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getWorkAmount() {
        return workAmount;
    }

    public int getWorkHour() {
        return workHour;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWorkAmount(double workAmount) {
        this.workAmount = workAmount;
    }

    public void setWorkHour(int workHour) {
        this.workHour = workHour;
    }

    @Override
    public String toString() {
        return "ChartPieData{" + "id=" + id + ", name='" + name + '\'' + ", workHour=" + workHour + ", workAmount="
                + workAmount + ", color=" + color + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.workHour);
        dest.writeDouble(this.workAmount);
        dest.writeInt(this.color);
    }

    /**
     * The Parcel framework locates this by its exact name, as readValue does in clone.
     */
    public static final Parcelable.Creator<ChartPieData> CREATOR = new Parcelable.Creator<ChartPieData>() {
        public ChartPieData createFromParcel(Parcel source) {
            return new ChartPieData(source);
        }
        public ChartPieData[] newArray(int size) {
            return new ChartPieData[size];
        }
    };
}
