/*
 * A plain bean for one currency row with getters and setters, made Parcelable by writing its four
 * fields in a fixed order and reading them back in the same order through CREATOR.
 */
package com.dormevo.finance.library.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the currency table: code (the key), sign, description and the default flag. It is
 * Parcelable so it can travel in a Bundle.
 */
public class Currency implements Parcelable {

    private String code;
    private String sign;
    private String desc;
    private boolean isDefault;

    public Currency() {
    }

    /**
     * Reads in the same order writeToParcel writes: code, sign, desc, isDefault.
     */
    public Currency(Parcel in) {
        this.code = in.readString();
        this.sign = in.readString();
        this.desc = in.readString();
        // The flag travels as a byte, and any non-zero byte reads back as true.
        this.isDefault = in.readByte() != 0;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "Currency{" + "code='" + code + '\'' + ", sign='" + sign + '\'' + ", desc='" + desc + '\''
                + ", isDefault=" + isDefault + '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.sign);
        dest.writeString(this.desc);
        // true is written as 1 and false as 0, matching the non-zero test used when reading.
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a parcel.
     * newArray returns an array of nulls for the caller to fill.
     */
    public static final Parcelable.Creator<Currency> CREATOR = new Parcelable.Creator<Currency>() {
        @Override
        public Currency createFromParcel(Parcel source) {
            return new Currency(source);
        }

        @Override
        public Currency[] newArray(int size) {
            return new Currency[size];
        }
    };
}
