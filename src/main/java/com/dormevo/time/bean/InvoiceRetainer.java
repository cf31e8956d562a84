/*
 * Holds one client's id, name and retainer balance and carries them between screens through a
 * Parcel, written and read field by field in one fixed order.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A client's retainer: the sum of the client's INVOICE_CREDIT amounts. Parcelable, so a list screen
 * can hand it to the credit list; the field order in writeToParcel matches the Parcel constructor.
 */
public class InvoiceRetainer implements Parcelable {

    private long clientId;
    private String clientName;
    private double retainerBalance;

    public InvoiceRetainer() {
    }

    /**
     * Reads the long, the string and the double back in the order writeToParcel writes them;
     * moving or adding a field on one side only would shift every later read.
     */
    protected InvoiceRetainer(Parcel in) {
        clientId = in.readLong();
        clientName = in.readString();
        retainerBalance = in.readDouble();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<InvoiceRetainer> CREATOR = new Creator<InvoiceRetainer>() {
        @Override
        public InvoiceRetainer createFromParcel(Parcel in) {
            return new InvoiceRetainer(in);
        }

        @Override
        public InvoiceRetainer[] newArray(int size) {
            return new InvoiceRetainer[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(clientId);
        // writeString accepts null, so a missing client name comes back as null.
        dest.writeString(clientName);
        dest.writeDouble(retainerBalance);
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public double getRetainerBalance() {
        return retainerBalance;
    }

    public void setRetainerBalance(double retainerBalance) {
        this.retainerBalance = retainerBalance;
    }
}
