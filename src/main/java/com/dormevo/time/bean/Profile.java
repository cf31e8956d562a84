/*
 * Holds one issuing company's details as plain fields and moves them between screens through a
 * Parcel. equals and hashCode cover every field, so two profiles match only when nothing differs.
 * clone makes a copy by a write-and-read round trip that goes through writeToParcel, CREATOR and
 * the Parcel constructor in turn. The Parcel constructor and writeToParcel must therefore list the
 * fields in the same order.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the PROFILE table: the company that issues invoices, with its address lines, contact
 * fields, registration number, bank account and the rowid of its logo in PHOTO.
 */
public class Profile implements Parcelable {

    /**
     * The rowid; equals compares it like any other field, so two profiles with the same text but
     * different ids are unequal.
     */
    private long id;
    private String name;
    private String address1;
    private String address2;
    private String address3;
    private String phone;
    private String fax;
    private String web;
    private String email;
    private String registrationNum;
    private String bankAccount;
    private long photoId;

    public Profile() {
    }

    /**
     * Reads in the same order writeToParcel writes; the two must stay in step.
     */
    public Profile(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.address1 = in.readString();
        this.address2 = in.readString();
        this.address3 = in.readString();
        this.phone = in.readString();
        this.fax = in.readString();
        this.web = in.readString();
        this.email = in.readString();
        this.registrationNum = in.readString();
        this.bankAccount = in.readString();
        this.photoId = in.readLong();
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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public String getWeb() {
        return web;
    }

    public void setWeb(String web) {
        this.web = web;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public long getPhotoId() {
        return photoId;
    }

    public void setPhotoId(long photoId) {
        this.photoId = photoId;
    }

    /**
     * Two profiles are equal only when every field matches; a null string equals only another null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a plain Profile, which
        // keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Profile that = (Profile) o;

        if (id != that.id) {
            return false;
        }
        // Each string uses the same null-safe pattern: if this side is null the other must be null
        // too, otherwise String.equals decides, so an empty string and null count as different.
        if (name != null ? !name.equals(that.name) : that.name != null) {
            return false;
        }
        if (address1 != null ? !address1.equals(that.address1) : that.address1 != null) {
            return false;
        }
        if (address2 != null ? !address2.equals(that.address2) : that.address2 != null) {
            return false;
        }
        if (address3 != null ? !address3.equals(that.address3) : that.address3 != null) {
            return false;
        }
        if (phone != null ? !phone.equals(that.phone) : that.phone != null) {
            return false;
        }
        if (fax != null ? !fax.equals(that.fax) : that.fax != null) {
            return false;
        }
        if (web != null ? !web.equals(that.web) : that.web != null) {
            return false;
        }
        if (email != null ? !email.equals(that.email) : that.email != null) {
            return false;
        }
        if (registrationNum != null ? !registrationNum.equals(that.registrationNum) : that.registrationNum != null) {
            return false;
        }
        if (bankAccount != null ? !bankAccount.equals(that.bankAccount) : that.bankAccount != null) {
            return false;
        }
        // photoId is compared as a number, so a profile pointing at another PHOTO row is unequal
        // even with the same text.
        if (photoId != that.photoId) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Built from exactly the fields equals compares, so equal profiles always hash alike; each
        // step multiplies the running result by 31 before adding the next field, and a null string
        // adds 0.
        int result = 0;
        // A long is folded into an int by xoring its high and low halves: id 4294967297 (2^32 + 1)
        // gives 1 ^ 1 in the low bits and hashes to 0, the same as id 0.
        result = 31 * result + (int) (id ^ (id >>> 32));
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (address1 != null ? address1.hashCode() : 0);
        result = 31 * result + (address2 != null ? address2.hashCode() : 0);
        result = 31 * result + (address3 != null ? address3.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (fax != null ? fax.hashCode() : 0);
        result = 31 * result + (web != null ? web.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (registrationNum != null ? registrationNum.hashCode() : 0);
        result = 31 * result + (bankAccount != null ? bankAccount.hashCode() : 0);
        result = 31 * result + (int) (photoId ^ (photoId >>> 32));
        return result;
    }

    @Override
    public String toString() {
        // Prints every field, null strings as the word null.
        return "Profile{"
                + "id=" + id
                + ", name='" + name + '\''
                + ", address1='" + address1 + '\''
                + ", address2='" + address2 + '\''
                + ", address3='" + address3 + '\''
                + ", phone='" + phone + '\''
                + ", fax='" + fax + '\''
                + ", web='" + web + '\''
                + ", email='" + email + '\''
                + ", registrationNum='" + registrationNum + '\''
                + ", bankAccount='" + bankAccount + '\''
                + ", photoId=" + photoId
                + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the same order the Parcel constructor reads; writeString takes null and
        // readString then returns null, so unset text fields survive the trip.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.address3);
        dest.writeString(this.phone);
        dest.writeString(this.fax);
        dest.writeString(this.web);
        dest.writeString(this.email);
        dest.writeString(this.registrationNum);
        dest.writeString(this.bankAccount);
        dest.writeLong(this.photoId);
    }

    /**
     * Android finds this static field by name when a Parcel or Bundle holds a Profile; readValue
     * in clone goes through it too.
     */
    public static final Parcelable.Creator<Profile> CREATOR = new Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(Parcel source) {
            return new Profile(source);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /**
     * Copies by writing this object into a Parcel and reading it back through CREATOR, so only
     * what writeToParcel writes survives.
     */
    @Override
    public Profile clone() {
        // Takes a Parcel from Android's pool; recycle below returns it.
        Parcel parcel = Parcel.obtain();
        // writeValue stores a type marker and the class name ahead of the fields written by
        // writeToParcel.
        parcel.writeValue(this);
        // The position is reset to 0 so the read starts at the marker just written.
        parcel.setDataPosition(0);
        // readValue uses the class loader to find Profile and its CREATOR, which calls the Parcel
        // constructor.
        Profile value = (Profile) parcel.readValue(Profile.class.getClassLoader());
        // The copy is already built from the Parcel's data, so recycling here does not affect it.
        parcel.recycle();
        // The result is a new object equal to this one under equals, since every compared field is
        // parceled.
        return value;
    }
}
