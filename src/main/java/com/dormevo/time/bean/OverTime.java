/*
 * Describes one overtime rule: an id, a name, two int codes, and three pairs of hour threshold and
 * rate amount. It also carries a UI checked flag and a dataType int. Instances cross Android
 * Parcels through the creator, the Parcel constructor and writeToParcel, which use one fixed field
 * order. clone copies an instance by sending it through a temporary Parcel, so it copies exactly
 * what writeToParcel writes. equals and hashCode both use the id, name, two codes and six floats.
 * They leave out isChecked and dataType, so changing those never changes equality.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dormevo.nonsync.bean.NonSyncBean;

public class OverTime extends NonSyncBean {

    /**
     * Android uses this creator to rebuild instances from a Parcel. clone relies on it too,
     * through Parcel.readValue.
     */
    public static final Parcelable.Creator<OverTime> CREATOR = new Parcelable.Creator<>() {
        public OverTime createFromParcel(Parcel in) {
            return new OverTime(in);
        }

        public OverTime[] newArray(int size) {
            return new OverTime[size];
        }
    };

    private long id;
    private String name;
    private int type;
    private int valueType;
    /**
     * Three tiers, each an hour value paired with a rate amount. Unset tiers are 0.
     */
    private float hour1;
    private float rateAmount1;
    private float hour2;
    private float rateAmount2;
    private float hour3;
    private float rateAmount3;

    // flag for tracking if the record is checked
    private boolean isChecked;
    /**
     * Copied by the Parcel methods and printed by toString, but ignored by equals and hashCode.
     */
    private int dataType;

    public OverTime() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. No superclass data is read
     * here.
     */
    public OverTime(Parcel in) {
        id = in.readLong();
        name = in.readString();
        type = in.readInt();
        valueType = in.readInt();
        hour1 = in.readFloat();
        rateAmount1 = in.readFloat();
        hour2 = in.readFloat();
        rateAmount2 = in.readFloat();
        hour3 = in.readFloat();
        rateAmount3 = in.readFloat();
        // Any non-zero byte gives true. writeToParcel writes 1 or 0.
        isChecked = in.readByte() != 0;
        dataType = in.readInt();
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Compares the id, both int codes, the six floats and the name. isChecked and dataType are
     * skipped, so a checked copy equals an unchecked one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        OverTime overTime = (OverTime) o;

        if (id != overTime.id) {
            return false;
        }
        if (type != overTime.type) {
            return false;
        }
        if (valueType != overTime.valueType) {
            return false;
        }
        // Float.compare treats NaN as equal to NaN, and 0.0f and -0.0f as different. Plain ==
        // would do the reverse.
        if (Float.compare(overTime.hour1, hour1) != 0) {
            return false;
        }
        if (Float.compare(overTime.rateAmount1, rateAmount1) != 0) {
            return false;
        }
        if (Float.compare(overTime.hour2, hour2) != 0) {
            return false;
        }
        if (Float.compare(overTime.rateAmount2, rateAmount2) != 0) {
            return false;
        }
        if (Float.compare(overTime.hour3, hour3) != 0) {
            return false;
        }
        if (Float.compare(overTime.rateAmount3, rateAmount3) != 0) {
            return false;
        }
        return NonSyncBean.equals(name, overTime.name);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XOR of its high and low halves. Then it mixes in
        // each field equals compares, with the usual multiplier 31.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + type;
        result = 31 * result + valueType;
        // Uses 0 for a zero float instead of its bit pattern. Because -0.0f == +0.0f in Java,
        // -0.0f also hashes to 0.
        result = 31 * result + (hour1 != +0.0f ? Float.floatToIntBits(hour1) : 0);
        result = 31 * result + (rateAmount1 != +0.0f ? Float.floatToIntBits(rateAmount1) : 0);
        result = 31 * result + (hour2 != +0.0f ? Float.floatToIntBits(hour2) : 0);
        result = 31 * result + (rateAmount2 != +0.0f ? Float.floatToIntBits(rateAmount2) : 0);
        result = 31 * result + (hour3 != +0.0f ? Float.floatToIntBits(hour3) : 0);
        result = 31 * result + (rateAmount3 != +0.0f ? Float.floatToIntBits(rateAmount3) : 0);
        return result;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean b) {
        isChecked = b;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public float getHour1() {
        return hour1;
    }

    public void setHour1(float hour1) {
        this.hour1 = hour1;
    }

    public float getHour2() {
        return hour2;
    }

    public void setHour2(float hour2) {
        this.hour2 = hour2;
    }

    public float getHour3() {
        return hour3;
    }

    public void setHour3(float hour3) {
        this.hour3 = hour3;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getRateAmount1() {
        return rateAmount1;
    }

    public void setRateAmount1(float rateAmount1) {
        this.rateAmount1 = rateAmount1;
    }

    public float getRateAmount2() {
        return rateAmount2;
    }

    public void setRateAmount2(float rateAmount2) {
        this.rateAmount2 = rateAmount2;
    }

    public float getRateAmount3() {
        return rateAmount3;
    }

    public void setRateAmount3(float rateAmount3) {
        this.rateAmount3 = rateAmount3;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    @Override
    public String toString() {
        return "OverTime{" + "id=" + id + ", name='" + name + '\'' + ", type=" + type +
                ", valueType=" + valueType + ", hour1=" + hour1 + ", rateAmount1=" + rateAmount1 +
                ", hour2=" + hour2 + ", rateAmount2=" + rateAmount2 + ", hour3=" + hour3 +
                ", rateAmount3=" + rateAmount3 + ", isChecked=" + isChecked + ", dataType=" +
                dataType + '}';
    }

    public void writeToParcel(Parcel dest, int flags) {
        // This order is the Parcel contract read by the Parcel constructor. clone depends on it as
        // well.
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeInt(type);
        dest.writeInt(valueType);
        dest.writeFloat(hour1);
        dest.writeFloat(rateAmount1);
        dest.writeFloat(hour2);
        dest.writeFloat(rateAmount2);
        dest.writeFloat(hour3);
        dest.writeFloat(rateAmount3);
        // The checked flag travels as one byte, 1 or 0.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeInt(dataType);
    }

    @Override
    public OverTime clone() {
        // Takes a pooled Parcel and writes this instance with its class name. It rewinds to
        // position 0, since reading without the rewind would start past the data. It then rebuilds
        // a new instance through CREATOR and returns the Parcel to the pool before returning the
        // copy. Only what writeToParcel writes is carried over, and super.clone is not called.
        Parcel p = Parcel.obtain();
        p.writeValue(this);
        p.setDataPosition(0);
        OverTime value = (OverTime) p.readValue(OverTime.class.getClassLoader());
        p.recycle();
        return value;
    }
}
