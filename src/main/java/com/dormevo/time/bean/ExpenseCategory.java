/*
 * Holds one expense category and carries it through Android Parcels. The Parcel constructor,
 * CREATOR and writeToParcel must agree on field order, and clone relies on that same round trip,
 * so all three must change together.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ExpenseCategory implements Parcelable {

	private long id;
	private String name;
	private float amount;
	private int amountType;
	private boolean taxable;
	private int type;
	/**
	 * List row kind (1 marks a section header). Screen state only, so it is not parceled.
	 */
	private int dataType;

	/**
	 * constructor.
	 */
	public ExpenseCategory() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them, with type before taxable;
	 * reordering either side would put values into the wrong fields.
	 */
	public ExpenseCategory(Parcel in) {
		id = in.readLong();
		name = in.readString();
		amount = in.readFloat();
		amountType = in.readInt();
		type = in.readInt();
		// Taxable travels as a byte, and any nonzero value reads back as true.
		taxable = in.readByte() != 0;
	}

	public static final Creator<ExpenseCategory> CREATOR = new Creator<ExpenseCategory>() {
		@Override
		public ExpenseCategory createFromParcel(Parcel in) {
			return new ExpenseCategory(in);
		}

		@Override
		public ExpenseCategory[] newArray(int size) {
			return new ExpenseCategory[size];
		}
	};

	public float getAmount() {
		return amount;
	}

	public int getAmountType() {
		return amountType;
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

	public boolean isTaxable() {
		return taxable;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public void setAmountType(int amountType) {
		this.amountType = amountType;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTaxable(boolean taxable) {
		this.taxable = taxable;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getDataType() {
		return dataType;
	}

	public void setDataType(int dataType) {
		this.dataType = dataType;
	}

	@Override
	public String toString() {
		// dataType is not included in this text.
		return "ExpenseCategory{" + "id=" + id + ", name='" + name + '\'' + ", amount=" + amount + ", amountType="
				+ amountType + ", taxable=" + taxable + ", type=" + type + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeFloat(amount);
		dest.writeInt(amountType);
		dest.writeInt(type);
		// Writes true as 1 and false as 0, which the Parcel constructor turns back into a boolean.
		dest.writeByte((byte) (taxable ? 1 : 0));
	}

	/**
	 * Copies by writing this object into a Parcel and reading it back through CREATOR; dataType,
	 * which the parcel does not carry, is copied as well.
	 */
	@Override
	public ExpenseCategory clone() {
		Parcel p = Parcel.obtain();
		writeToParcel(p, 0);
		// Rewinds to the start after writing; without this, createFromParcel would begin reading
		// at the end of the written data.
		p.setDataPosition(0);
		ExpenseCategory value = CREATOR.createFromParcel(p);
		// Returns the Parcel to the pool, so p must not be touched after this point.
		p.recycle();
		value.setDataType(dataType);
		return value;
	}
}
