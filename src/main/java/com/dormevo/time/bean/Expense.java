/*
 * Holds one expense: its ids, category, date and time strings, money figures, flags, client and
 * project labels and colours, plus row display texts and visibility flags, and carries it across
 * Android Parcels. writeToParcel and the Parcel constructor write and read the fields in one fixed
 * order, which CREATOR and clone() both depend on. clone() makes its copy by writing the object
 * into a pooled Parcel and reading it back. equals and hashCode cover the same set of fields,
 * leaving out the six display strings and the two group keys. The group keys are never parcelled,
 * so any copy made through a Parcel comes back with them null.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Expense implements Parcelable {

    /**
     * Each key's value is its own name; these are static but not final, so assigning one changes
     * it for every piece of code that reads it afterwards.
     */
    public static String prefExpenseName  = "prefExpenseName";
    public static String prefExpenseNote  = "prefExpenseNote";
    public static String prefExpenseAmount= "prefExpenseAmount";
    public static String prefPercent      = "prefPercent";
    public static String prefType         = "prefType";
    public static String prefAmountType   = "prefAmountType";

    private long id;
    private long timeId;
    private String categoryName;
    private String expenseDate;
    private String expenseTime;
    private String notes;
    private float amount;
    private float percent;
    private float unitPrice;
    private float quantity;
    private int type;
    private int amountType;
    private boolean taxable;
    private boolean nonBillable;

    private String clientName;
    private String projectName;
    private String tagIds;
    private int status;
    private int projectColor;
    private int clientColor;

    /**
     * Display texts and show flags: the six strings are parcelled but left out of equals and
     * hashCode, while the three show flags take part in both.
     */
    private String group1Description;
    private String group1Right1;
    private String group2Description;
    private String group2Right1;
    private String dataDescription;
    private String dataRight1;
    private boolean showGroupFirst;
    private boolean showGroupSecond;
    private boolean showData;
    /**
     * Leaves every number at 0, every flag false and every string null until the setters or the
     * Parcel constructor fill them.
     */
    public Expense() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel data carries no
     * field names, so adding, removing or moving a field on one side only shifts every later read
     * onto the wrong value. Booleans come back from single bytes, and any non-zero byte counts as
     * true.
     */
    public Expense(Parcel in) {
        id = in.readLong();
        timeId = in.readLong();
        categoryName = in.readString();
        expenseDate = in.readString();
        expenseTime = in.readString();
        notes = in.readString();
        amount = in.readFloat();
        percent = in.readFloat();
        unitPrice = in.readFloat();
        quantity = in.readFloat();
        type = in.readInt();
        amountType = in.readInt();
        taxable = in.readByte() != 0;
        nonBillable = in.readByte() != 0;

        clientName = in.readString();
        projectName = in.readString();
        tagIds = in.readString();
        status = in.readInt();
        projectColor = in.readInt();
        clientColor = in.readInt();

        group1Description = in.readString();
        group1Right1 = in.readString();
        group2Description = in.readString();
        group2Right1 = in.readString();
        dataDescription = in.readString();
        dataRight1 = in.readString();
        showGroupFirst = in.readByte() != 0;
        showGroupSecond = in.readByte() != 0;
        showData = in.readByte() != 0;
    }

    @Override
    public Expense clone() {
        Parcel p = Parcel.obtain();
        // writeValue writes a type marker and the class name ahead of the fields, which lets
        // readValue locate CREATOR through the class loader passed below.
        p.writeValue(this);
        // Rewinds to the start of the written data; without it readValue would begin reading after
        // the last byte written.
        p.setDataPosition(0);
        Expense e = (Expense) p.readValue(Expense.class.getClassLoader());
        // Returns the Parcel to the pool only after the copy is fully built; the new Expense keeps
        // no reference to it.
        p.recycle();
        return e;
    }

    @Override
    public int describeContents() {
        // Nothing here writes file descriptors, so no content flags are reported.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals a plain
        // Expense, and the check gives the same answer in both directions.
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        Expense expense = (Expense) o;

        if (id != expense.id) {
            return false;
        }
        if (timeId != expense.timeId) {
            return false;
        }
        // Float.compare counts NaN as equal to NaN and 0.0f as unequal to -0.0f, so two NaN
        // amounts match while 0.0f against -0.0f does not.
        if (Float.compare(expense.amount, amount) != 0) {
            return false;
        }
        if (Float.compare(expense.percent, percent) != 0) {
            return false;
        }
        if (Float.compare(expense.unitPrice, unitPrice) != 0) {
            return false;
        }
        if (quantity != expense.quantity) {
            return false;
        }
        if (type != expense.type) {
            return false;
        }
        if (amountType != expense.amountType) {
            return false;
        }
        if (taxable != expense.taxable) {
            return false;
        }
        if (nonBillable != expense.nonBillable) {
            return false;
        }
        if (status != expense.status) {
            return false;
        }
        if (projectColor != expense.projectColor) {
            return false;
        }
        if (clientColor != expense.clientColor) {
            return false;
        }
        if (showGroupFirst != expense.showGroupFirst) {
            return false;
        }
        if (showGroupSecond != expense.showGroupSecond) {
            return false;
        }
        if (showData != expense.showData) {
            return false;
        }
        // Null-safe string checks: two nulls match, while null against any string, even an empty
        // one, does not.
        if ((categoryName != null) ? (!categoryName.equals(expense.categoryName)) :
                (expense.categoryName != null)) {
            return false;
        }
        if ((expenseDate != null) ? (!expenseDate.equals(expense.expenseDate)) :
                (expense.expenseDate != null)) {
            return false;
        }
        if ((expenseTime != null) ? (!expenseTime.equals(expense.expenseTime)) :
                (expense.expenseTime != null)) {
            return false;
        }
        if ((notes != null) ? (!notes.equals(expense.notes)) : (expense.notes != null)) {
            return false;
        }
        if ((clientName != null) ? (!clientName.equals(expense.clientName)) :
                (expense.clientName != null)) {
            return false;
        }
        if ((projectName != null) ? (!projectName.equals(expense.projectName)) :
                (expense.projectName != null)) {
            return false;
        }
        // The last check returns its own result, so reaching it means every earlier field already
        // matched.
        return (tagIds != null) ?
                tagIds.equals(expense.tagIds) :
                (expense.tagIds == null);
    }

    public float getAmount() {
        return amount;
    }

    public int getAmountType() {
        return amountType;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDataDescription() {
        return dataDescription;
    }

    public String getDataRight1() {
        return dataRight1;
    }

    public String getExpenseDate() {
        return expenseDate;
    }

    public String getExpenseTime() {
        return expenseTime;
    }

    public String getGroup1Description() {
        return group1Description;
    }

    public String getGroup1Right1() {
        return group1Right1;
    }

    public String getGroup2Description() {
        return group2Description;
    }

    public String getGroup2Right1() {
        return group2Right1;
    }

    public long getId() {
        return id;
    }

    public String getNotes() {
        return notes;
    }

    public float getPercent() {
        return percent;
    }

    public String getProjectName() {
        return projectName;
    }

    public float getQuantity() {
        return quantity;
    }

    public int getStatus() {
        return status;
    }

    public String getTagIds() {
        return tagIds;
    }

    public long getTimeId() {
        return timeId;
    }

    public int getType() {
        return type;
    }

    public float getUnitPrice() {
        return unitPrice;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int by xoring its high and low halves; for example id
        // 4294967297 (2^32+1) has high half 1, and 4294967297 ^ 1 = 4294967296, which casts to 0.
        int result = (int) (id ^ (id >>> 32));
        // Each step multiplies by 31 and adds the next field, so the same values held in different
        // fields give different hashes. The fields are the same set equals compares, so objects
        // that are equal also hash alike.
        result = 31 * result + (int) (timeId ^ (timeId >>> 32));
        result = 31 * result + ((categoryName != null) ? categoryName.hashCode() : 0);
        result = 31 * result + ((expenseDate != null) ? expenseDate.hashCode() : 0);
        result = 31 * result + ((expenseTime != null) ? expenseTime.hashCode() : 0);
        result = 31 * result + ((notes != null) ? notes.hashCode() : 0);
        // Both +0.0f and -0.0f compare equal to +0.0f and contribute 0; any other value
        // contributes its bit pattern, and floatToIntBits collapses every NaN to one pattern so
        // equal NaN amounts hash alike.
        result = 31 * result + ((amount != +0.0f ? Float.floatToIntBits(amount) : 0));
        result = 31 * result + ((percent != +0.0f ? Float.floatToIntBits(percent) : 0));
        result = 31 * result + ((unitPrice != +0.0f ? Float.floatToIntBits(unitPrice) : 0));
        result = 31 * result + ((quantity != +0.0f ? Float.floatToIntBits(quantity) : 0));
        result = 31 * result + type;
        result = 31 * result + amountType;
        result = 31 * result + (taxable ? 1 : 0);
        result = 31 * result + (nonBillable ? 1 : 0);
        result = 31 * result + ((clientName != null) ? clientName.hashCode() : 0);
        result = 31 * result + ((projectName != null) ? projectName.hashCode() : 0);
        result = 31 * result + ((tagIds != null) ? tagIds.hashCode() : 0);
        result = 31 * result + status;
        result = 31 * result + projectColor;
        result = 31 * result + clientColor;
        result = 31 * result + (showGroupFirst ? 1 : 0);
        result = 31 * result + (showGroupSecond ? 1 : 0);
        result = 31 * result + (showData ? 1 : 0);
        return result;
    }

    public boolean isShowData() {
        return showData;
    }

    public boolean isShowGroupFirst() {
        return showGroupFirst;
    }

    public boolean isShowGroupSecond() {
        return showGroupSecond;
    }

    public boolean isTaxable() {
        return taxable;
    }

    /**
     * Setters store values as given with no range or null checks; the float fields accept any
     * value, NaN included.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAmountType(int amountType) {
        this.amountType = amountType;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDataDescription(String dataDescription) {
        this.dataDescription = dataDescription;
    }

    public void setDataRight1(String dataRight1) {
        this.dataRight1 = dataRight1;
    }

    public void setExpenseDate(String expenseDate) {
        this.expenseDate = expenseDate;
    }

    public void setExpenseTime(String expenseTime) {
        this.expenseTime = expenseTime;
    }

    public void setGroup1Description(String group1Description) {
        this.group1Description = group1Description;
    }

    public void setGroup1Right1(String group1Right1) {
        this.group1Right1 = group1Right1;
    }

    public void setGroup2Description(String group2Description) {
        this.group2Description = group2Description;
    }

    public void setGroup2Right1(String group2Right1) {
        this.group2Right1 = group2Right1;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setPercent(float percent) {
        this.percent = percent;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public void setShowData(boolean showData) {
        this.showData = showData;
    }

    public void setShowGroupFirst(boolean showGroupFirst) {
        this.showGroupFirst = showGroupFirst;
    }

    public void setShowGroupSecond(boolean showGroupSecond) {
        this.showGroupSecond = showGroupSecond;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTaxable(boolean taxable) {
        this.taxable = taxable;
    }

    public void setTimeId(long timeId) {
        this.timeId = timeId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUnitPrice(float unitPrice) {
        this.unitPrice = unitPrice;
    }
    public boolean isNonBillable() {
        return nonBillable;
    }

    public void setNonBillable(boolean nonBillable) {
        this.nonBillable = nonBillable;
    }

    public int getProjectColor() {
        return projectColor;
    }

    public void setProjectColor(int projectColor) {
        this.projectColor = projectColor;
    }

    public int getClientColor() {
        return clientColor;
    }

    public void setClientColor(int clientColor) {
        this.clientColor = clientColor;
    }



    @Override
    public String toString() {
        // Lists ids, texts, amounts, the taxable flag, status, the display strings and the show
        // flags; nonBillable, the two colours and the group keys do not appear.
        return "Expense{" +
                "id=" +
                id +
                ", timeId=" +
                timeId +
                ", categoryName='" +
                categoryName +
                '\'' +
                ", expenseDate='" +
                expenseDate +
                '\'' +
                ", expenseTime='" +
                expenseTime +
                '\'' +
                ", notes='" +
                notes +
                '\'' +
                ", amount=" +
                amount +
                ", percent=" +
                percent +
                ", unitPrice=" +
                unitPrice +
                ", quantity=" +
                quantity +
                ", type=" +
                type +
                ", amountType=" +
                amountType +
                ", taxable=" +
                taxable +
                ", clientName='" +
                clientName +
                '\'' +
                ", projectName='" +
                projectName +
                '\'' +
                ", tagIds='" +
                tagIds +
                '\'' +
                ", status=" +
                status +
                ", group1Description='" +
                group1Description +
                '\'' +
                ", group1Right1='" +
                group1Right1 +
                '\'' +
                ", group2Description='" +
                group2Description +
                '\'' +
                ", group2Right1='" +
                group2Right1 +
                '\'' +
                ", dataDescription='" +
                dataDescription +
                '\'' +
                ", dataRight1='" +
                dataRight1 +
                '\'' +
                ", showGroupFirst=" +
                showGroupFirst +
                ", showGroupSecond=" +
                showGroupSecond +
                ", showData=" +
                showData +
                '}';
    }

    /**
     * The order here is the wire format that the Parcel constructor reads back, so both must
     * change together. flags is not consulted. Each boolean goes out as one byte, 1 or 0, and
     * groupBy and additionalGroupBy are not written at all.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(timeId);
        dest.writeString(categoryName);
        dest.writeString(expenseDate);
        dest.writeString(expenseTime);
        dest.writeString(notes);
        dest.writeFloat(amount);
        dest.writeFloat(percent);
        dest.writeFloat(unitPrice);
        dest.writeFloat(quantity);
        dest.writeInt(type);
        dest.writeInt(amountType);
        dest.writeByte((byte) (taxable ? 1 : 0));
        dest.writeByte((byte) (nonBillable ? 1 : 0));

        dest.writeString(clientName);
        dest.writeString(projectName);
        dest.writeString(tagIds);
        dest.writeInt(status);
        dest.writeInt(projectColor);
        dest.writeInt(clientColor);
        dest.writeString(group1Description);
        dest.writeString(group1Right1);
        dest.writeString(group2Description);
        dest.writeString(group2Right1);
        dest.writeString(dataDescription);
        dest.writeString(dataRight1);
        dest.writeByte((byte) (showGroupFirst ? 1 : 0));
        dest.writeByte((byte) (showGroupSecond ? 1 : 0));
        dest.writeByte((byte) (showData ? 1 : 0));
    }

    /**
     * Android rebuilds Expense objects through this static field: createFromParcel hands the
     * Parcel to the Parcel constructor, and newArray supplies typed arrays when an array of
     * Expense is read.
     */
    public static final Parcelable.Creator<Expense> CREATOR = new Parcelable
            .Creator<Expense>() {
        public Expense createFromParcel(Parcel in) {
            return new Expense(in);
        }

        public Expense[] newArray(int size) {
            return new Expense[size];
        }
    };

    /**
     * Group keys an export writes for a merged row; set only on grouped exports, not stored.
     */
    private String groupBy;
    /**
     * Handled like groupBy: kept out of the parcel, equals, hashCode and toString, so it is lost
     * on clone() or any trip through a Parcel.
     */
    private String additionalGroupBy;

    public String getGroupBy() {
        return groupBy;
    }

    public void setGroupBy(String groupBy) {
        this.groupBy = groupBy;
    }

    public String getAdditionalGroupBy() {
        return additionalGroupBy;
    }

    public void setAdditionalGroupBy(String additionalGroupBy) {
        this.additionalGroupBy = additionalGroupBy;
    }
}
