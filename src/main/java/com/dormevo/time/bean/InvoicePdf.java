/*
 * Carries everything an invoice document needs: the invoice number, the sender profile and client,
 * the lists of time, expense and mileage entries, caption texts (the lb fields), amounts and
 * durations held as strings, and flags for which columns or sections to include. No arithmetic or
 * formatting happens here, so every figure is stored exactly as the caller sets it. Instances are
 * sent between Android components as a Parcelable: the Parcel constructor and writeToParcel must
 * read and write the fields in one shared order, and clone reuses that same round trip to make a
 * deep copy.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class InvoicePdf implements Parcelable {

	/**
	 * Invoice identity and header data; the dates and tax number are plain strings, so no date
	 * parsing or validation is done in this class.
	 */
	private String invoiceNum;
	/**
	 * Nested Parcelable objects; they are written with writeParcelable, which records the class
	 * name first, so either one may be null and still round-trip as null.
	 */
	private Profile profile;
	private Client client;
	/**
	 * Line-item lists; setters store the caller's list reference without copying, so later changes
	 * to that list show up here until the object is parcelled or cloned.
	 */
	private List<Time> times;
	private List<Expense> expenses;
	private List<Mileage> mileages;
	private String comments;
	private String paymentDetail;
	private String createDate;
	private String dueDate;
	private String taxNum;

	/**
	 * Caption strings for headings and column titles, set by the caller; this class only stores
	 * them and carries them through the Parcel.
	 */
	private String lbInvoice;
	private String lbBillTo;
	private String lbCreateDate;
	private String lbInvoiceNo;
	private String lbDueDate;
	private String lbHourRate;
	private String lbWork;
	private String lbOverTime;
	private String lbBreak;
	private String lbAmount;
	private String lbSubTotal;
	private String lbDiscount;
	private String lbTaxName1;
	private String lbTaxName2;
	private String lbTaxName3;
	private String lbTaxNum;
	private String lbRegistrationNum;
	private String lbReferenceNum;
	private String lbTotal;
	private String lbPaid;
	private String lbDueAmount;
	private String lbComment;
	private String lbPaymentDetail;
	private String lbTimeDescription;
	private String lbExpenseDescription;
	private String lbMileageDescription;
	private String lbMileage;

	/**
	 * Totals and the logo kept as strings; nothing here checks that discount, taxes, paid and due
	 * are consistent with each other or with subTotal.
	 */
	private String logoString;
	private String discountRate;
	private String discountAmt;
	private String taxAmt1;
	private String taxAmt2;
	private String taxAmt3;
	private String total;
	private String paid;
	private String dueAmount;

	/**
	 * Per-section totals for the time, expense and mileage blocks; like the other amounts they are
	 * opaque strings.
	 */
	private String subTotal;
	private String expenseAmt;
	private String mileageAmt;
	private String mileageTotal;
	private String timeAmt;
	private String timeWork;
	private String timeOverTime;
	private String timeBreak;

	/**
	 * Display switches for optional columns and sections; each one is sent through the Parcel as a
	 * single byte.
	 */
	private boolean showBreak;
	private boolean showOverTime;
	private boolean showRate;
	private boolean showProject;
	private boolean showClient;
	private boolean showNote;
	private boolean showWork;
	private boolean showTimeInOut;
	private boolean showExpense;
	private boolean showMileage;
	private boolean showTag;
	private boolean showAmount;
	private boolean showWorkAdjust;
	private boolean groupBy;

	/**
	 * Leaves every reference null and every flag false; callers fill it through the setters before
	 * use.
	 */
	public InvoicePdf() {

	}

	/**
	 * Rebuilds an instance from a Parcel in exactly the order writeToParcel wrote it; Parcel data
	 * has no field names, so if the two orders drift apart every later field silently receives the
	 * wrong value.
	 */
	public InvoicePdf(Parcel in) {
		invoiceNum = in.readString();
		// The class loader lets the Parcel look up the CREATOR of the class name it recorded when
		// writing; a null that was written comes back as null.
		profile = in.readParcelable(Profile.class.getClassLoader());
		client = in.readParcelable(Client.class.getClassLoader());
		// Each createTypedArrayList pairs with a writeTypedList below; a null list was written as
		// a -1 count and reads back as null, while an empty list reads back as a new empty
		// ArrayList.
		times = in.createTypedArrayList(Time.CREATOR);
		expenses = in.createTypedArrayList(Expense.CREATOR);
		mileages = in.createTypedArrayList(Mileage.CREATOR);
		comments = in.readString();
		paymentDetail = in.readString();
		createDate = in.readString();
		dueDate = in.readString();
		taxNum = in.readString();

		lbInvoice = in.readString();
		lbBillTo = in.readString();
		lbCreateDate = in.readString();
		lbInvoiceNo = in.readString();
		lbDueDate = in.readString();
		lbHourRate = in.readString();
		lbWork = in.readString();
		lbOverTime = in.readString();
		lbBreak = in.readString();
		lbAmount = in.readString();
		lbSubTotal = in.readString();
		lbDiscount = in.readString();
		lbTaxName1 = in.readString();
		lbTaxName2 = in.readString();
		lbTaxName3 = in.readString();
		lbTaxNum = in.readString();
		lbRegistrationNum = in.readString();
		lbReferenceNum = in.readString();
		lbTotal = in.readString();
		lbPaid = in.readString();
		lbDueAmount = in.readString();
		lbComment = in.readString();
		lbPaymentDetail = in.readString();
		lbTimeDescription = in.readString();
		lbExpenseDescription = in.readString();
		lbMileageDescription = in.readString();
		lbMileage = in.readString();

		// Same position in the stream as writeString(logoString) in writeToParcel: right after
		// lbMileage and before the discount and tax strings.
		logoString = in.readString();
		discountRate = in.readString();
		discountAmt = in.readString();
		taxAmt1 = in.readString();
		taxAmt2 = in.readString();
		taxAmt3 = in.readString();
		total = in.readString();
		paid = in.readString();
		dueAmount = in.readString();

		subTotal = in.readString();
		expenseAmt = in.readString();
		mileageAmt = in.readString();
		mileageTotal = in.readString();
		timeAmt = in.readString();
		timeWork = in.readString();
		timeOverTime = in.readString();
		timeBreak = in.readString();

		// Flags come back from one byte each; any non-zero byte counts as true, matching the 1 or
		// 0 that writeToParcel writes.
		showBreak = in.readByte() != 0;
		showOverTime = in.readByte() != 0;
		showRate = in.readByte() != 0;
		showProject = in.readByte() != 0;
		showClient = in.readByte() != 0;
		showNote = in.readByte() != 0;
		showWork = in.readByte() != 0;
		showTimeInOut = in.readByte() != 0;
		showExpense = in.readByte() != 0;
		showMileage = in.readByte() != 0;
		showTag = in.readByte() != 0;
		showAmount = in.readByte() != 0;
		showWorkAdjust = in.readByte() != 0;
		groupBy = in.readByte() != 0;
	}

	/**
	 * Android locates this factory through the public static field named CREATOR; readValue in
	 * clone depends on it to turn the bytes back into an InvoicePdf.
	 */
	public static final Creator<InvoicePdf> CREATOR = new Creator<InvoicePdf>() {
		@Override
		public InvoicePdf createFromParcel(Parcel in) {
			// Hands the whole Parcel to the constructor, which reads all the fields in order; the
			// Parcel must already be positioned at the start of this object's data.
			return new InvoicePdf(in);
		}

		@Override
		public InvoicePdf[] newArray(int size) {
			// Returns an array of nulls sized as requested; the framework fills the slots.
			return new InvoicePdf[size];
		}
	};

	// Deep copy made by writing this object into a Parcel and reading it back
	@Override
	public InvoicePdf clone() {
		// Parcel.obtain takes a Parcel from a shared pool, which is why it is given back with
		// recycle once the copy is read.
		Parcel parcel = Parcel.obtain();
		// writeValue records a type marker and the class name and then calls writeToParcel, so
		// readValue can find CREATOR again without being told the class.
		parcel.writeValue(this);
		// Rewinds to the start; without this, readValue would begin after the data just written
		// and could not read the object back.
		parcel.setDataPosition(0);
		// The copy gets new lists and new Profile, Client, Time, Expense and Mileage objects built
		// from their own Parcelable code, so how deep the copy goes depends on what those classes
		// write.
		InvoicePdf invoice = (InvoicePdf) parcel.readValue(InvoicePdf.class.getClassLoader());
		// The Parcel must not be used after recycle; the copy is already fully built, so nothing
		// refers back to the Parcel.
		parcel.recycle();
		return invoice;
	}

	@Override
	public int describeContents() {
		// Zero means no file descriptors are carried among the parcelled values.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order is the contract with the Parcel constructor: the header strings, the two
		// nested objects, the three lists, the remaining header strings, the captions, the
		// amounts, the section totals and then the flags.
		dest.writeString(invoiceNum);
		// flags are passed on to the nested objects so that they see the same write context as
		// this one.
		dest.writeParcelable(profile, flags);
		dest.writeParcelable(client, flags);
		// writeTypedList writes a count followed by each element with no class name, so each list
		// element is rebuilt through its declared type's CREATOR when read back.
		dest.writeTypedList(times);
		dest.writeTypedList(expenses);
		dest.writeTypedList(mileages);
		dest.writeString(comments);
		dest.writeString(paymentDetail);
		dest.writeString(createDate);
		dest.writeString(dueDate);
		dest.writeString(taxNum);
		// The captions follow taxNum straight away, in the same order as the constructor's reads.
		dest.writeString(lbInvoice);
		dest.writeString(lbBillTo);
		dest.writeString(lbCreateDate);
		dest.writeString(lbInvoiceNo);
		dest.writeString(lbDueDate);
		dest.writeString(lbHourRate);
		dest.writeString(lbWork);
		dest.writeString(lbOverTime);
		dest.writeString(lbBreak);
		dest.writeString(lbAmount);
		dest.writeString(lbSubTotal);
		dest.writeString(lbDiscount);
		dest.writeString(lbTaxName1);
		dest.writeString(lbTaxName2);
		dest.writeString(lbTaxName3);
		dest.writeString(lbTaxNum);
		dest.writeString(lbRegistrationNum);
		dest.writeString(lbReferenceNum);
		dest.writeString(lbTotal);
		dest.writeString(lbPaid);
		dest.writeString(lbDueAmount);
		dest.writeString(lbComment);
		dest.writeString(lbPaymentDetail);
		dest.writeString(lbTimeDescription);
		dest.writeString(lbExpenseDescription);
		dest.writeString(lbMileageDescription);
		dest.writeString(lbMileage);
		// logoString is the first of the amount group, as in the constructor; moving it would
		// shift every string read after it.
		dest.writeString(logoString);
		dest.writeString(discountRate);
		dest.writeString(discountAmt);
		dest.writeString(taxAmt1);
		dest.writeString(taxAmt2);
		dest.writeString(taxAmt3);
		dest.writeString(total);
		dest.writeString(paid);
		dest.writeString(dueAmount);
		dest.writeString(subTotal);
		dest.writeString(expenseAmt);
		dest.writeString(mileageAmt);
		dest.writeString(mileageTotal);
		dest.writeString(timeAmt);
		dest.writeString(timeWork);
		dest.writeString(timeOverTime);
		dest.writeString(timeBreak);

		// Booleans become 1 or 0 bytes because the constructor reads them with readByte; the
		// fourteen flags must stay in this order.
		dest.writeByte((byte) (showBreak ? 1 : 0));
		dest.writeByte((byte) (showOverTime ? 1 : 0));
		dest.writeByte((byte) (showRate ? 1 : 0));
		dest.writeByte((byte) (showProject ? 1 : 0));
		dest.writeByte((byte) (showClient ? 1 : 0));
		dest.writeByte((byte) (showNote ? 1 : 0));
		dest.writeByte((byte) (showWork ? 1 : 0));
		dest.writeByte((byte) (showTimeInOut ? 1 : 0));
		dest.writeByte((byte) (showExpense ? 1 : 0));
		dest.writeByte((byte) (showMileage ? 1 : 0));
		dest.writeByte((byte) (showTag ? 1 : 0));
		dest.writeByte((byte) (showAmount ? 1 : 0));
		dest.writeByte((byte) (showWorkAdjust ? 1 : 0));
		dest.writeByte((byte) (groupBy ? 1 : 0));
	}

	public List<Expense> getExpenses() {
		// Returns the stored list itself, not a copy, so changes made by the caller modify this
		// invoice's contents.
		return expenses;
	}

	public void setExpenses(List<Expense> expenses) {
		this.expenses = expenses;
	}

	public List<Mileage> getMileages() {
		return mileages;
	}

	public void setMileages(List<Mileage> mileages) {
		this.mileages = mileages;
	}

	public String getLogoString() {
		return logoString;
	}

	public void setLogoString(String logoString) {
		this.logoString = logoString;
	}

	public List<Time> getTimes() {
		// Same reference semantics as the other list getters: the stored list is returned
		// directly.
		return times;
	}

	public void setTimes(List<Time> times) {
		this.times = times;
	}

	public String getTaxNum() {
		return taxNum;
	}

	public void setTaxNum(String taxNum) {
		this.taxNum = taxNum;
	}

	public String getDueDate() {
		return dueDate;
	}

	public void setDueDate(String dueDate) {
		this.dueDate = dueDate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getPaymentDetail() {
		return paymentDetail;
	}

	public void setPaymentDetail(String paymentDetail) {
		this.paymentDetail = paymentDetail;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String comments) {
		this.comments = comments;
	}

	public Client getClient() {
		// Returns the stored Client reference; changes made through it are visible from this
		// invoice and from anything else holding the same object.
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public Profile getProfile() {
		// Same as the client getter: the returned Profile is shared, not copied.
		return profile;
	}

	public void setProfile(Profile profile) {
		this.profile = profile;
	}

	public String getInvoiceNum() {
		return invoiceNum;
	}

	public void setInvoiceNum(String invoiceNum) {
		this.invoiceNum = invoiceNum;
	}

	public String getLbInvoice() {
		// The caption getters and setters from here on only store and return strings; no default
		// caption is supplied when a value is null.
		return lbInvoice;
	}

	public void setLbInvoice(String lbInvoice) {
		this.lbInvoice = lbInvoice;
	}

	public String getLbBillTo() {
		return lbBillTo;
	}

	public void setLbBillTo(String lbBillTo) {
		this.lbBillTo = lbBillTo;
	}

	public String getLbCreateDate() {
		return lbCreateDate;
	}

	public void setLbCreateDate(String lbCreateDate) {
		this.lbCreateDate = lbCreateDate;
	}

	public String getLbInvoiceNo() {
		return lbInvoiceNo;
	}

	public void setLbInvoiceNo(String lbInvoiceNo) {
		this.lbInvoiceNo = lbInvoiceNo;
	}

	public String getLbDueDate() {
		return lbDueDate;
	}

	public void setLbDueDate(String lbDueDate) {
		this.lbDueDate = lbDueDate;
	}

	public String getLbHourRate() {
		return lbHourRate;
	}

	public void setLbHourRate(String lbHourRate) {
		this.lbHourRate = lbHourRate;
	}

	public String getLbWork() {
		return lbWork;
	}

	public void setLbWork(String lbWork) {
		this.lbWork = lbWork;
	}

	public String getLbOverTime() {
		return lbOverTime;
	}

	public void setLbOverTime(String lbOverTime) {
		this.lbOverTime = lbOverTime;
	}

	public String getLbBreak() {
		return lbBreak;
	}

	public void setLbBreak(String lbBreak) {
		this.lbBreak = lbBreak;
	}

	public String getLbAmount() {
		return lbAmount;
	}

	public void setLbAmount(String lbAmount) {
		this.lbAmount = lbAmount;
	}

	public String getLbSubTotal() {
		return lbSubTotal;
	}

	public void setLbSubTotal(String lbSubTotal) {
		this.lbSubTotal = lbSubTotal;
	}

	public String getLbDiscount() {
		return lbDiscount;
	}

	public void setLbDiscount(String lbDiscount) {
		this.lbDiscount = lbDiscount;
	}

	public String getLbTaxName1() {
		return lbTaxName1;
	}

	public void setLbTaxName1(String lbTaxName1) {
		this.lbTaxName1 = lbTaxName1;
	}

	public String getLbTaxName2() {
		return lbTaxName2;
	}

	public void setLbTaxName2(String lbTaxName2) {
		this.lbTaxName2 = lbTaxName2;
	}

	public String getLbTaxName3() {
		return lbTaxName3;
	}

	public void setLbTaxName3(String lbTaxName3) {
		this.lbTaxName3 = lbTaxName3;
	}

	public String getLbTaxNum() {
		return lbTaxNum;
	}

	public void setLbTaxNum(String lbTaxNum) {
		this.lbTaxNum = lbTaxNum;
	}

	public String getLbRegistrationNum() {
		return lbRegistrationNum;
	}

	public void setLbRegistrationNum(String lbRegistrationNum) {
		this.lbRegistrationNum = lbRegistrationNum;
	}

	public String getLbReferenceNum() {
		return lbReferenceNum;
	}

	public void setLbReferenceNum(String lbReferenceNum) {
		this.lbReferenceNum = lbReferenceNum;
	}

	public String getLbTotal() {
		return lbTotal;
	}

	public void setLbTotal(String lbTotal) {
		this.lbTotal = lbTotal;
	}

	public String getLbPaid() {
		return lbPaid;
	}

	public void setLbPaid(String lbPaid) {
		this.lbPaid = lbPaid;
	}

	public String getLbDueAmount() {
		return lbDueAmount;
	}

	public void setLbDueAmount(String lbDueAmount) {
		this.lbDueAmount = lbDueAmount;
	}

	public String getLbComment() {
		return lbComment;
	}

	public void setLbComment(String lbComment) {
		this.lbComment = lbComment;
	}

	public String getLbPaymentDetail() {
		return lbPaymentDetail;
	}

	public void setLbPaymentDetail(String lbPaymentDetail) {
		this.lbPaymentDetail = lbPaymentDetail;
	}

	public String getLbTimeDescription() {
		return lbTimeDescription;
	}

	public void setLbTimeDescription(String lbTimeDescription) {
		this.lbTimeDescription = lbTimeDescription;
	}

	public String getLbExpenseDescription() {
		return lbExpenseDescription;
	}

	public void setLbExpenseDescription(String lbExpenseDescription) {
		this.lbExpenseDescription = lbExpenseDescription;
	}

	public boolean isShowBreak() {
		// The flag accessors only store and return the boolean; reading the flags and acting on
		// them is left to the caller.
		return showBreak;
	}

	public void setShowBreak(boolean showBreak) {
		this.showBreak = showBreak;
	}

	public boolean isShowOverTime() {
		return showOverTime;
	}

	public void setShowOverTime(boolean showOverTime) {
		this.showOverTime = showOverTime;
	}

	public boolean isShowRate() {
		return showRate;
	}

	public void setShowRate(boolean showRate) {
		this.showRate = showRate;
	}

	public boolean isShowProject() {
		return showProject;
	}

	public void setShowProject(boolean showProject) {
		this.showProject = showProject;
	}

	public boolean isShowClient() {
		return showClient;
	}

	public void setShowClient(boolean showClient) {
		this.showClient = showClient;
	}

	public boolean isShowNote() {
		return showNote;
	}

	public void setShowNote(boolean showNote) {
		this.showNote = showNote;
	}

	public boolean isShowWork() {
		return showWork;
	}

	public void setShowWork(boolean showWork) {
		this.showWork = showWork;
	}

	public boolean isShowTimeInOut() {
		return showTimeInOut;
	}

	public void setShowTimeInOut(boolean showTimeInOut) {
		this.showTimeInOut = showTimeInOut;
	}

	public boolean isShowExpense() {
		return showExpense;
	}

	public void setShowExpense(boolean showExpense) {
		this.showExpense = showExpense;
	}

	public boolean isShowTag() {
		return showTag;
	}

	public void setShowTag(boolean showTag) {
		this.showTag = showTag;
	}

	public String getDiscountRate() {
		// Amounts are returned exactly as set, so any rounding or currency symbols come from
		// whoever called the setter.
		return discountRate;
	}

	public void setDiscountRate(String discountRate) {
		this.discountRate = discountRate;
	}

	public String getDiscountAmt() {
		return discountAmt;
	}

	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}

	public String getTaxAmt1() {
		return taxAmt1;
	}

	public void setTaxAmt1(String taxAmt1) {
		this.taxAmt1 = taxAmt1;
	}

	public String getTaxAmt2() {
		return taxAmt2;
	}

	public void setTaxAmt2(String taxAmt2) {
		this.taxAmt2 = taxAmt2;
	}

	public String getTaxAmt3() {
		return taxAmt3;
	}

	public void setTaxAmt3(String taxAmt3) {
		this.taxAmt3 = taxAmt3;
	}

	public String getTotal() {
		// Total, paid and due are set independently; nothing here derives due from total minus
		// paid.
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getPaid() {
		return paid;
	}

	public void setPaid(String paid) {
		this.paid = paid;
	}

	public String getDueAmount() {
		return dueAmount;
	}

	public void setDueAmount(String dueAmount) {
		this.dueAmount = dueAmount;
	}

	public String getSubTotal() {
		return subTotal;
	}

	public void setSubTotal(String subTotal) {
		this.subTotal = subTotal;
	}

	public String getExpenseAmt() {
		return expenseAmt;
	}

	public void setExpenseAmt(String expenseAmt) {
		this.expenseAmt = expenseAmt;
	}

	public String getMileageAmt() {
		return mileageAmt;
	}

	public void setMileageAmt(String mileageAmt) {
		this.mileageAmt = mileageAmt;
	}

	public String getTimeAmt() {
		return timeAmt;
	}

	public void setTimeAmt(String timeAmt) {
		this.timeAmt = timeAmt;
	}

	public String getTimeWork() {
		return timeWork;
	}

	public void setTimeWork(String timeWork) {
		this.timeWork = timeWork;
	}

	public String getTimeOverTime() {
		return timeOverTime;
	}

	public void setTimeOverTime(String timeOverTime) {
		this.timeOverTime = timeOverTime;
	}

	public String getTimeBreak() {
		return timeBreak;
	}

	public void setTimeBreak(String timeBreak) {
		this.timeBreak = timeBreak;
	}

	public String getLbMileageDescription() {
		return lbMileageDescription;
	}

	public void setLbMileageDescription(String lbMileageDescription) {
		this.lbMileageDescription = lbMileageDescription;
	}

	public String getLbMileage() {
		return lbMileage;
	}

	public void setLbMileage(String lbMileage) {
		this.lbMileage = lbMileage;
	}

	public boolean isShowMileage() {
		return showMileage;
	}

	public void setShowMileage(boolean showMileage) {
		this.showMileage = showMileage;
	}

	public String getMileageTotal() {
		// mileageTotal is held apart from mileageAmt; each has its own accessor pair and its own
		// slot in the Parcel stream.
		return mileageTotal;
	}

	public void setMileageTotal(String mileageTotal) {
		this.mileageTotal = mileageTotal;
	}

	public boolean isShowAmount() {
		return showAmount;
	}

	public void setShowAmount(boolean showAmount) {
		this.showAmount = showAmount;
	}

	public boolean isGroupBy() {
		// groupBy is read and written alongside the show flags and is parcelled last.
		return groupBy;
	}

	public void setGroupBy(boolean groupBy) {
		this.groupBy = groupBy;
	}

	public boolean isShowWorkAdjust() {
		return showWorkAdjust;
	}

	public void setShowWorkAdjust(boolean showWorkAdjust) {
		this.showWorkAdjust = showWorkAdjust;
	}

	@Override
	public String toString() {
		// Some keys in this output differ from the field names: lbWork prints as lbHours,
		// lbOverTime as lbOt, lbDueAmount as lbDue, the amounts with a str prefix, timeWork as
		// strTimeHour, showNote as showNotes and showWork as showHour, so log readers should map
		// them back.
		final StringBuilder sb = new StringBuilder("InvoicePdf{");
		sb.append("invoiceNum='").append(invoiceNum).append('\'');
		sb.append(", profile=").append(profile);
		sb.append(", client=").append(client);
		// The lists and nested objects are printed through their own toString, so the output grows
		// with the number of entries; a null list prints as "null".
		sb.append(", times=").append(times);
		sb.append(", expenses=").append(expenses);
		sb.append(", mileages=").append(mileages);
		sb.append(", comments='").append(comments).append('\'');
		sb.append(", paymentDetail='").append(paymentDetail).append('\'');
		sb.append(", createDate='").append(createDate).append('\'');
		sb.append(", dueDate='").append(dueDate).append('\'');
		sb.append(", lbInvoice='").append(lbInvoice).append('\'');
		sb.append(", lbBillTo='").append(lbBillTo).append('\'');
		sb.append(", lbCreateDate='").append(lbCreateDate).append('\'');
		sb.append(", lbInvoiceNo='").append(lbInvoiceNo).append('\'');
		sb.append(", lbDueDate='").append(lbDueDate).append('\'');
		sb.append(", lbHourRate='").append(lbHourRate).append('\'');
		sb.append(", lbHours='").append(lbWork).append('\'');
		sb.append(", lbOt='").append(lbOverTime).append('\'');
		sb.append(", lbBreak='").append(lbBreak).append('\'');
		sb.append(", lbAmount='").append(lbAmount).append('\'');
		sb.append(", lbSubTotal='").append(lbSubTotal).append('\'');
		sb.append(", lbDiscount='").append(lbDiscount).append('\'');
		sb.append(", lbTaxName1='").append(lbTaxName1).append('\'');
		sb.append(", lbTaxName2='").append(lbTaxName2).append('\'');
		sb.append(", lbTaxName3='").append(lbTaxName3).append('\'');
		sb.append(", lbTaxNum='").append(lbTaxNum).append('\'');
		sb.append(", lbRegistrationNum='").append(lbRegistrationNum).append('\'');
		sb.append(", lbReferenceNum='").append(lbReferenceNum).append('\'');
		sb.append(", lbTotal='").append(lbTotal).append('\'');
		sb.append(", lbPaid='").append(lbPaid).append('\'');
		sb.append(", lbDue='").append(lbDueAmount).append('\'');
		// taxNum is printed among the captions rather than next to dueDate, which differs from the
		// field order used in the Parcel.
		sb.append(", taxNum='").append(taxNum).append('\'');
		sb.append(", lbComment='").append(lbComment).append('\'');
		sb.append(", lbPaymentDetail='").append(lbPaymentDetail).append('\'');
		sb.append(", lbTimeDescription='").append(lbTimeDescription).append('\'');
		sb.append(", lbExpenseDescription='").append(lbExpenseDescription).append('\'');
		sb.append(", lbMileageDescription='").append(lbMileageDescription).append('\'');
		sb.append(", lbMileage='").append(lbMileage).append('\'');
		sb.append(", logoString='").append(logoString).append('\'');
		sb.append(", strDiscountRate='").append(discountRate).append('\'');
		sb.append(", strDiscountAmt='").append(discountAmt).append('\'');
		sb.append(", strTaxAmt1='").append(taxAmt1).append('\'');
		sb.append(", strTaxAmt2='").append(taxAmt2).append('\'');
		sb.append(", strTaxAmt3='").append(taxAmt3).append('\'');
		sb.append(", strTotal='").append(total).append('\'');
		sb.append(", strPaid='").append(paid).append('\'');
		sb.append(", strDue='").append(dueAmount).append('\'');
		sb.append(", strSubTotal='").append(subTotal).append('\'');
		sb.append(", strExpenseAmt='").append(expenseAmt).append('\'');
		sb.append(", strMileageAmt='").append(mileageAmt).append('\'');
		sb.append(", strMileageTotal='").append(mileageTotal).append('\'');
		sb.append(", strTimeAmt='").append(timeAmt).append('\'');
		sb.append(", strTimeHour='").append(timeWork).append('\'');
		sb.append(", strTimeOt='").append(timeOverTime).append('\'');
		sb.append(", strTimeBreak='").append(timeBreak).append('\'');
		// The flags are printed as true or false, in the same order in which they are parcelled.
		sb.append(", showBreak=").append(showBreak);
		sb.append(", showOt=").append(showOverTime);
		sb.append(", showRate=").append(showRate);
		sb.append(", showProject=").append(showProject);
		sb.append(", showClient=").append(showClient);
		sb.append(", showNotes=").append(showNote);
		sb.append(", showHour=").append(showWork);
		sb.append(", showTimeInOut=").append(showTimeInOut);
		sb.append(", showExpense=").append(showExpense);
		sb.append(", showMileage=").append(showMileage);
		sb.append(", showTag=").append(showTag);
		sb.append(", showAmount=").append(showAmount);
		sb.append(", showWorkAdjust=").append(showWorkAdjust);
		sb.append(", groupBy=").append(groupBy);
		sb.append('}');
		return sb.toString();
	}
}
