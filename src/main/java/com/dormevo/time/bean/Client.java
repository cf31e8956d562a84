/*
 * Parcelable client record holding contact strings, a colour, an archive flag and four overtime
 * ids for daily, weekly, biweekly and monthly periods. writeToParcel and the Parcel constructor
 * fix the wire order, and clone copies by running an instance through that pair via CREATOR.
 * equals and hashCode both use all eighteen fields, so a clone equals its source and hashes the
 * same. Nothing validates input; every setter stores its argument as given.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Client implements Parcelable {

    private long id;
    private String name;
    private String description;
    private String phone;
    private String email;
    private String address1;
    private String address2;
    private String address3;
    private String fax;
    private String web;
    private String referenceNum;
    /**
     * Kept apart from id: both are parcelled, compared in equals and hashed, with clientId written
     * right after id.
     */
    private long clientId;
    private int color;
    private boolean archive;
    /**
     * The four overtime ids are plain longs, 0 when never set, and are not shown by toString.
     */
    private long overTimeIdDaily;
    private long overTimeIdWeekly;
    private long overTimeIdBiweekly;
    private long overTimeIdMonthly;

    /**
     * A new Client has id and clientId 0, null strings, colour 0 and archive false until setters
     * run.
     */
    public Client(){}
    /**
     * The read order is id, clientId, the ten strings, color, archive, then the four overtime ids.
     * clientId comes second even though it is declared later. This must mirror writeToParcel field
     * for field.
     */
    public Client(Parcel in) {
        id = in.readLong();
        clientId = in.readLong();
        // Each readString may yield null, since writeString keeps nulls, so any string field can
        // come back null.
        name = in.readString();
        description = in.readString();
        phone = in.readString();
        email = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        address3 = in.readString();
        fax = in.readString();
        web = in.readString();
        referenceNum = in.readString();
        color = in.readInt();
        // archive was written as one byte; any non-zero value reads as true.
        archive = in.readByte() != 0;
        overTimeIdDaily = in.readLong();
        overTimeIdWeekly = in.readLong();
        overTimeIdBiweekly = in.readLong();
        overTimeIdMonthly = in.readLong();
    }

    /**
     * Copies by writing this client into a Parcel and reading it back through CREATOR, so every
     * field that writeToParcel writes is carried over.
     */
    @Override
    public Client clone() {
        Parcel parcel = Parcel.obtain();
        // writeValue records the class name with the fields, which readValue below needs to reach
        // CREATOR.
        parcel.writeValue(this);
        // Rewinds so reading starts at the value just written.
        parcel.setDataPosition(0);
        Client value = (Client) parcel.readValue(Client.class.getClassLoader());
        // Recycled only after the copy is read out, since readValue pulls from this parcel.
        parcel.recycle();
        // The copy is a separate object, so later setters on it leave this client unchanged.
        return value;
    }

    @Override
    public int describeContents() {
        // 0 means the parcelled content carries no file descriptors.
        return 0;
    }

    /**
     * Two clients are equal only when all eighteen fields match. A null string equals only another
     * null.
     */
    @Override
    public boolean equals(Object o) {
        // The same reference is equal at once, skipping the field checks.
        if (this == o) {
            return true;
        }
        // Comparing getClass, not instanceof, keeps a subclass instance from ever equaling a
        // Client, which keeps the relation symmetric.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Client client = (Client) o;

        // Numeric and boolean fields are checked before the strings; the order only affects speed,
        // since any mismatch returns false.
        if (id != client.id) {
            return false;
        }
        if (archive != client.archive) {
            return false;
        }
        if (overTimeIdDaily != client.overTimeIdDaily) {
            return false;
        }
        if (overTimeIdWeekly != client.overTimeIdWeekly) {
            return false;
        }
        if (overTimeIdBiweekly != client.overTimeIdBiweekly) {
            return false;
        }
        if (overTimeIdMonthly != client.overTimeIdMonthly) {
            return false;
        }
        if (color != client.color) {
            return false;
        }
        if (clientId != client.clientId) {
            return false;
        }
        // String matching uses String.equals, so it is case sensitive: names North and north
        // differ.
        if (name != null ? !name.equals(client.name) : client.name != null) {
            return false;
        }
        if (description != null ? !description.equals(client.description) : client.description != null) {
            return false;
        }
        if (phone != null ? !phone.equals(client.phone) : client.phone != null) {
            return false;
        }
        if (email != null ? !email.equals(client.email) : client.email != null) {
            return false;
        }
        if (address1 != null ? !address1.equals(client.address1) : client.address1 != null) {
            return false;
        }
        if (address2 != null ? !address2.equals(client.address2) : client.address2 != null) {
            return false;
        }
        if (address3 != null ? !address3.equals(client.address3) : client.address3 != null) {
            return false;
        }
        if (fax != null ? !fax.equals(client.fax) : client.fax != null) {
            return false;
        }
        if (web != null ? !web.equals(client.web) : client.web != null) {
            return false;
        }
        // The last field's comparison is the result itself, so reaching here means every earlier
        // field matched.
        return referenceNum != null ? referenceNum.equals(client.referenceNum) : client.referenceNum == null;

    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getAddress3() {
        return address3;
    }

    public long getClientId() {
        return clientId;
    }

    public int getColor() {
        return color;
    }

    public String getEmail() {
        return email;
    }

    public String getFax() {
        return fax;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }

    public String getReferenceNum() {
        return referenceNum;
    }

    public String getWeb() {
        return web;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by XORing its halves; id 4294967301, which is 1 in the
        // high word and 5 in the low, gives 1 ^ 5 = 4.
        int result = (int) (id ^ (id >>> 32));
        // Each step multiplies the running value by 31 and adds the next field's hash, with null
        // strings adding 0, so equal clients always hash alike.
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (address1 != null ? address1.hashCode() : 0);
        result = 31 * result + (address2 != null ? address2.hashCode() : 0);
        result = 31 * result + (address3 != null ? address3.hashCode() : 0);
        result = 31 * result + (fax != null ? fax.hashCode() : 0);
        result = 31 * result + (web != null ? web.hashCode() : 0);
        result = 31 * result + (referenceNum != null ? referenceNum.hashCode() : 0);
        // archive contributes 1 or 0.
        result = 31 * result + (archive ? 1 : 0);
        result = 31 * result + (int) (overTimeIdDaily ^ (overTimeIdDaily >>> 32));
        result = 31 * result + (int) (overTimeIdWeekly ^ (overTimeIdWeekly >>> 32));
        result = 31 * result + (int) (overTimeIdBiweekly ^ (overTimeIdBiweekly >>> 32));
        result = 31 * result + (int) (overTimeIdMonthly ^ (overTimeIdMonthly >>> 32));
        // colour is added as is; sums beyond the int range wrap around without error.
        result = 31 * result + color;
        // clientId is folded last, the same way as id.
        result = 31 * result + (int) (clientId ^ (clientId >>> 32));
        return result;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhone(final String phone) {
        this.phone = phone;
    }

    public void setReferenceNum(final String referenceNum) {
        this.referenceNum = referenceNum;
    }

    public void setWeb(final String web) {
        this.web = web;
    }
    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getOverTimeIdDaily() {
        return overTimeIdDaily;
    }

    public void setOverTimeIdDaily(long overTimeIdDaily) {
        this.overTimeIdDaily = overTimeIdDaily;
    }

    public long getOverTimeIdWeekly() {
        return overTimeIdWeekly;
    }

    public void setOverTimeIdWeekly(long overTimeIdWeekly) {
        this.overTimeIdWeekly = overTimeIdWeekly;
    }

    public long getOverTimeIdBiweekly() {
        return overTimeIdBiweekly;
    }

    public void setOverTimeIdBiweekly(long overTimeIdBiweekly) {
        this.overTimeIdBiweekly = overTimeIdBiweekly;
    }

    public long getOverTimeIdMonthly() {
        return overTimeIdMonthly;
    }

    public void setOverTimeIdMonthly(long overTimeIdMonthly) {
        this.overTimeIdMonthly = overTimeIdMonthly;
    }



    @Override
    public String toString() {
        // description and the overtime ids are left out, and numeric fields such as clientId and
        // color are printed inside quotes.
        return "Client{" + "id=" + id + ", name='" + name + '\'' + ", phone='" + phone + '\'' + ", email='" + email
                + '\'' + ", address1='" + address1 + '\'' + ", address2='" + address2 + '\'' + ", address3='"
                + address3 + '\'' + ", fax='" + fax + '\'' + ", web='" + web + '\'' + ", referenceNum='" + referenceNum
                + '\'' + ", clientId='" + clientId + '\'' + ", color='" + color + '\'' + ", archive='" + archive + '\''
                + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the exact order Client(Parcel) reads them; flags is not used.
        dest.writeLong(this.id);
        dest.writeLong(this.clientId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.phone);
        dest.writeString(this.email);
        dest.writeString(this.address1);
        dest.writeString(this.address2);
        dest.writeString(this.address3);
        dest.writeString(this.fax);
        dest.writeString(this.web);
        dest.writeString(this.referenceNum);
        dest.writeInt(this.color);
        // true is written as 1 and false as 0, matching the readByte check in the constructor.
        dest.writeByte((byte) (archive ? 1 : 0));
        dest.writeLong(overTimeIdDaily);
        dest.writeLong(overTimeIdWeekly);
        dest.writeLong(overTimeIdBiweekly);
        dest.writeLong(overTimeIdMonthly);
    }

    /**
     * Found by the Parcel framework through this exact name, as readValue does in clone; newArray
     * just allocates an empty typed array.
     */
    public static final Parcelable.Creator<Client> CREATOR = new Parcelable.Creator<Client>() {
        public Client createFromParcel(Parcel source) {return new Client(source);}

        public Client[] newArray(int size) {return new Client[size];}
    };
}
