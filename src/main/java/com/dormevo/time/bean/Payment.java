/*
 * Holds one payment against an invoice: its id, the invoice id it belongs to, the amount, a
 * payment method id, a paid date string and a note. It passes between Android components as a
 * Parcelable, with writeToParcel and the Parcel constructor exchanging the six fields in one fixed
 * order, and equals and hashCode both cover all six fields.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Payment implements Parcelable {

    /**
     * Public key string equal to its own name; nothing in this class reads it.
     */
    public static final String prefPaymentMethodId = "prefPaymentMethodId";

    private long id;
    private long invoiceId;
    private double amount;
    private int paymentMethodId;
    private String paidDate;
    private String note;

    public Payment() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        Payment payment = (Payment) o;

        if (id != payment.id)
            return false;
        if (invoiceId != payment.invoiceId)
            return false;
        if (Double.compare(payment.amount, amount) != 0)
            return false;
        if (paymentMethodId != payment.paymentMethodId)
            return false;
        if (paidDate != null ? !paidDate.equals(payment.paidDate) : payment.paidDate != null)
            return false;
        return !(note != null ? !note.equals(payment.note) : payment.note != null);

    }

    public double getAmount() {
        return amount;
    }

    public long getId() {
        return id;
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public String getNote() {
        return note;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public int getPaymentMethodId() {
        return paymentMethodId;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (int) (invoiceId ^ (invoiceId >>> 32));
        temp = Double.doubleToLongBits(amount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + paymentMethodId;
        result = 31 * result + (paidDate != null ? paidDate.hashCode() : 0);
        result = 31 * result + (note != null ? note.hashCode() : 0);
        return result;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public void setPaymentMethodId(int paymentMethodId) {
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public String toString() {
        // The note field is printed under the label notes.
        return "Payment{" +
                "id=" + id +
                ", invoiceId=" + invoiceId +
                ", amount=" + amount +
                ", paymentMethodId=" + paymentMethodId +
                ", paidDate='" + paidDate + '\'' +
                ", notes='" + note + '\'' +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor field for field; changing one side without the
        // other shifts every later value.
        dest.writeLong(this.id);
        dest.writeLong(this.invoiceId);
        dest.writeDouble(this.amount);
        dest.writeInt(this.paymentMethodId);
        dest.writeString(this.paidDate);
        dest.writeString(this.note);
    }

    protected Payment(Parcel in) {
        // Reads back in writeToParcel's order; null strings written there come back as null.
        this.id = in.readLong();
        this.invoiceId = in.readLong();
        this.amount = in.readDouble();
        this.paymentMethodId = in.readInt();
        this.paidDate = in.readString();
        this.note = in.readString();
    }

    /**
     * Rebuilds a Payment through the Parcel constructor; newArray only allocates an empty array of
     * the requested size.
     */
    public static final Parcelable.Creator<Payment> CREATOR = new Parcelable.Creator<Payment>() {
        @Override
        public Payment createFromParcel(Parcel source) {
            return new Payment(source);
        }

        @Override
        public Payment[] newArray(int size) {
            return new Payment[size];
        }
    };
}
