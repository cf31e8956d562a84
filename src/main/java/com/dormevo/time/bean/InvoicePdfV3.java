/*
 * Holds every value needed to lay out one invoice as ready-made text: the invoice number, dates
 * and notes, a profile and a client object, four line-item lists, label strings, summary amounts,
 * per-section column header and subtotal strings, and three layout flags. No field is computed or
 * validated here. Callers fill the object through the setters and a renderer reads it back through
 * the getters. To move between Android components it is a Parcelable: writeToParcel and the Parcel
 * constructor walk one fixed field order, and clone reuses that same round trip to build an
 * independent copy.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Because it implements Parcelable, the class needs the public static CREATOR below, and every
 * nested object it writes must be Parcelable too.
 */
public class InvoicePdfV3 implements Parcelable {

    /**
     * The invoice number is kept as text, so prefixes or leading zeros pass through unchanged, and
     * nothing in this class checks its format or uniqueness.
     */
    private String invoiceNum;
    /**
     * Profile and Client are written with writeParcelable, which stores each object's class name
     * ahead of its contents. Both types must therefore implement Parcelable and be loadable by
     * their own class loaders on read. A null value round-trips as null.
     */
    private Profile profile;
    private Client client;
    /**
     * All four line-item lists are written with writeTypedList and rebuilt with
     * createTypedArrayList through each element type's CREATOR, so Time, Expense, Mileage and
     * TimeBreak must each expose one. A null list comes back null, and an empty list comes back as
     * an empty ArrayList, whatever List implementation was set.
     */
    private List<Time> times;
    private List<Expense> expenses;
    private List<Mileage> mileages;
    private List<TimeBreak> timeBreaks;
    /**
     * Comments, payment detail and description are free text. Each goes through writeString and
     * readString, which keep null distinct from an empty string.
     */
    private String comments;
    private String paymentDetail;
    private String description;
    private String createDate;
    private String dueDate;
    private String taxNum;
    //labels
    private String lbInvoice;
    /**
     * Every label is stored exactly as given and has no default, so an unset label is null in its
     * getter, shows as 'null' in toString, and stays null after parceling.
     */
    private String lbBillTo;
    private String lbFrom;
    private String lbCreateDate;
    private String lbInvoiceNo;
    private String lbDueDate;
    private String lbSubTotal;
    private String lbDiscount;
    private String lbSurcharge;
    private String lbTaxName1;
    private String lbTaxName2;
    private String lbTaxName3;
    private String lbTaxNum;
    private String lbRegistrationNum;
    private String lbReferenceNum;
    private String lbTotal;
    private String lbPaid;
    private String lbDueAmount;
    private String lbPaymentDetail;

    /**
     * The logo is held as one String and copied through the parcel by writeString like any other
     * text field. Its full length is carried in every parcel write and every clone, and printed
     * whole by toString.
     */
    private String logoString;
    //summary
    private String discountRate;
    /**
     * Rates and amounts are stored as already formatted strings and this class does no arithmetic.
     * Nothing here keeps subtotal, discount, surcharge, the three tax amounts, total, paid and due
     * amount consistent with one another or with the line-item lists; whoever sets them owns that.
     */
    private String discountAmt;
    private String surchargeRate;
    private String surchargeAmt;
    private String taxAmt1;
    private String taxAmt2;
    private String taxAmt3;
    private String total;
    private String paid;
    private String dueAmount;
    private String subTotal;

    // header and subtotal for time
    private String headerTimeDescription;
    /**
     * The time section has five numbered header cells and five numbered subtotal cells. The
     * expense section has one and two, mileage two and three, and break one and two. Each cell is
     * plain text, and nothing in this class ties header N to subtotal N or checks that any of them
     * are set.
     */
    private String headerTimeRight1;
    private String headerTimeRight2;
    private String headerTimeRight3;
    private String headerTimeRight4;
    private String headerTimeRight5;
    private String subtotalTimeRight1;
    private String subtotalTimeRight2;
    private String subtotalTimeRight3;
    private String subtotalTimeRight4;
    private String subtotalTimeRight5;

    // header and subtotal for expense
    private String headerExpenseDescription;
    private String headerExpenseRight1;
    private String subtotalExpenseRight1;
    private String subtotalExpenseRight2;

    // header and subtotal for mileage
    private String headerMileageDescription;
    private String headerMileageRight1;
    private String headerMileageRight2;
    private String subtotalMileageRight1;
    private String subtotalMileageRight2;
    private String subtotalMileageRight3;


    // header and subtotal for break
    private String headerBreakDescription;
    private String headerBreakRight1;
    private String subtotalBreakRight1;
    private String subtotalBreakRight2;

    /**
     * The three flags start as false on a new object. They are the last values on the wire, one
     * byte each after all the strings.
     */
    private boolean showClient;
    private boolean groupBy;
    private boolean clientLeft;

    /**
     * Leaves every reference field null and every flag false. A renderer reading a freshly built
     * object gets null lists rather than empty ones until setTimes, setExpenses, setMileages and
     * setTimeBreaks are called.
     */
    public InvoicePdfV3() {

    }

    public Client getClient() {
        return client;
    }

    public String getComments() {
        return comments;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDiscountAmt() {
        return discountAmt;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getDueAmount() {
        return dueAmount;
    }

    public String getDueDate() {
        return dueDate;
    }

    /**
     * Each list getter returns the stored reference, not a copy, so adding to or clearing the
     * returned list changes this invoice directly and shows up in the next parcel write.
     */
    public List<Expense> getExpenses() {
        return expenses;
    }

    public String getHeaderBreakDescription() {
        return headerBreakDescription;
    }

    public String getHeaderBreakRight1() {
        return headerBreakRight1;
    }

    public String getHeaderExpenseDescription() {
        return headerExpenseDescription;
    }

    public String getHeaderExpenseRight1() {
        return headerExpenseRight1;
    }

    public String getHeaderMileageDescription() {
        return headerMileageDescription;
    }

    public String getHeaderMileageRight1() {
        return headerMileageRight1;
    }

    public String getHeaderMileageRight2() {
        return headerMileageRight2;
    }

    public String getHeaderTimeDescription() {
        return headerTimeDescription;
    }

    public String getHeaderTimeRight1() {
        return headerTimeRight1;
    }

    public String getHeaderTimeRight2() {
        return headerTimeRight2;
    }

    public String getHeaderTimeRight3() {
        return headerTimeRight3;
    }

    public String getHeaderTimeRight4() {
        return headerTimeRight4;
    }

    public String getHeaderTimeRight5() {
        return headerTimeRight5;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public String getLbBillTo() {
        return lbBillTo;
    }

    public String getLbCreateDate() {
        return lbCreateDate;
    }

    public String getLbDiscount() {
        return lbDiscount;
    }

    public String getLbDueAmount() {
        return lbDueAmount;
    }

    public String getLbDueDate() {
        return lbDueDate;
    }

    public String getLbFrom() {
        return lbFrom;
    }

    public String getLbInvoice() {
        return lbInvoice;
    }

    public String getLbInvoiceNo() {
        return lbInvoiceNo;
    }

    public String getLbPaid() {
        return lbPaid;
    }

    public String getLbPaymentDetail() {
        return lbPaymentDetail;
    }

    public String getLbReferenceNum() {
        return lbReferenceNum;
    }

    public String getLbRegistrationNum() {
        return lbRegistrationNum;
    }

    public String getLbSubTotal() {
        return lbSubTotal;
    }

    public String getLbSurcharge() {
        return lbSurcharge;
    }

    public String getLbTaxName1() {
        return lbTaxName1;
    }

    public String getLbTaxName2() {
        return lbTaxName2;
    }

    public String getLbTaxName3() {
        return lbTaxName3;
    }

    public String getLbTaxNum() {
        return lbTaxNum;
    }

    public String getLbTotal() {
        return lbTotal;
    }

    public String getLogoString() {
        return logoString;
    }

    public List<Mileage> getMileages() {
        return mileages;
    }

    public String getPaid() {
        return paid;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets only the description field; no other field depends on it.
     */
    public void setDescription(String description) {
        this.description = description;
    }

    public Profile getProfile() {
        return profile;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public String getSubtotalBreakRight1() {
        return subtotalBreakRight1;
    }

    public String getSubtotalBreakRight2() {
        return subtotalBreakRight2;
    }

    public String getSubtotalExpenseRight1() {
        return subtotalExpenseRight1;
    }

    public String getSubtotalExpenseRight2() {
        return subtotalExpenseRight2;
    }

    public String getSubtotalMileageRight1() {
        return subtotalMileageRight1;
    }

    public String getSubtotalMileageRight2() {
        return subtotalMileageRight2;
    }

    public String getSubtotalMileageRight3() {
        return subtotalMileageRight3;
    }

    public String getSubtotalTimeRight1() {
        return subtotalTimeRight1;
    }

    public String getSubtotalTimeRight2() {
        return subtotalTimeRight2;
    }

    public String getSubtotalTimeRight3() {
        return subtotalTimeRight3;
    }

    public String getSubtotalTimeRight4() {
        return subtotalTimeRight4;
    }

    public String getSubtotalTimeRight5() {
        return subtotalTimeRight5;
    }

    public String getSurchargeAmt() {
        return surchargeAmt;
    }

    public String getSurchargeRate() {
        return surchargeRate;
    }

    public String getTaxAmt1() {
        return taxAmt1;
    }

    public String getTaxAmt2() {
        return taxAmt2;
    }

    public String getTaxAmt3() {
        return taxAmt3;
    }

    public String getTaxNum() {
        return taxNum;
    }

    /**
     * Like the other lists, this may be null if never set, or if null was the value that was
     * parceled.
     */
    public List<TimeBreak> getTimeBreaks() {
        return timeBreaks;
    }

    public List<Time> getTimes() {
        return times;
    }

    public String getTotal() {
        return total;
    }

    public boolean isClientLeft() {
        return clientLeft;
    }

    public boolean isGroupBy() {
        return groupBy;
    }

    public boolean isShowClient() {
        return showClient;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    public void setClientLeft(boolean clientLeft) {
        this.clientLeft = clientLeft;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDiscountAmt(String discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public void setDueAmount(String dueAmount) {
        this.dueAmount = dueAmount;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setExpenses(List<Expense> expenses) {
        this.expenses = expenses;
    }

    public void setGroupBy(boolean groupBy) {
        this.groupBy = groupBy;
    }

    public void setHeaderBreakDescription(String headerBreakDescription) {
        this.headerBreakDescription = headerBreakDescription;
    }

    public void setHeaderBreakRight1(String headerBreakRight1) {
        this.headerBreakRight1 = headerBreakRight1;
    }

    public void setHeaderExpenseDescription(String headerExpenseDescription) {
        this.headerExpenseDescription = headerExpenseDescription;
    }

    public void setHeaderExpenseRight1(String headerExpenseRight1) {
        this.headerExpenseRight1 = headerExpenseRight1;
    }

    public void setHeaderMileageDescription(String headerMileageDescription) {
        this.headerMileageDescription = headerMileageDescription;
    }

    public void setHeaderMileageRight1(String headerMileageRight1) {
        this.headerMileageRight1 = headerMileageRight1;
    }

    public void setHeaderMileageRight2(String headerMileageRight2) {
        this.headerMileageRight2 = headerMileageRight2;
    }

    public void setHeaderTimeDescription(String headerTimeDescription) {
        this.headerTimeDescription = headerTimeDescription;
    }

    public void setHeaderTimeRight1(String headerTimeRight1) {
        this.headerTimeRight1 = headerTimeRight1;
    }

    public void setHeaderTimeRight2(String headerTimeRight2) {
        this.headerTimeRight2 = headerTimeRight2;
    }

    public void setHeaderTimeRight3(String headerTimeRight3) {
        this.headerTimeRight3 = headerTimeRight3;
    }

    public void setHeaderTimeRight4(String headerTimeRight4) {
        this.headerTimeRight4 = headerTimeRight4;
    }

    public void setHeaderTimeRight5(String headerTimeRight5) {
        this.headerTimeRight5 = headerTimeRight5;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public void setLbBillTo(String lbBillTo) {
        this.lbBillTo = lbBillTo;
    }

    public void setLbCreateDate(String lbCreateDate) {
        this.lbCreateDate = lbCreateDate;
    }

    public void setLbDiscount(String lbDiscount) {
        this.lbDiscount = lbDiscount;
    }

    public void setLbDueAmount(String lbDueAmount) {
        this.lbDueAmount = lbDueAmount;
    }

    public void setLbDueDate(String lbDueDate) {
        this.lbDueDate = lbDueDate;
    }

    public void setLbFrom(String lbFrom) {
        this.lbFrom = lbFrom;
    }

    public void setLbInvoice(String lbInvoice) {
        this.lbInvoice = lbInvoice;
    }

    public void setLbInvoiceNo(String lbInvoiceNo) {
        this.lbInvoiceNo = lbInvoiceNo;
    }

    public void setLbPaid(String lbPaid) {
        this.lbPaid = lbPaid;
    }

    public void setLbPaymentDetail(String lbPaymentDetail) {
        this.lbPaymentDetail = lbPaymentDetail;
    }

    public void setLbReferenceNum(String lbReferenceNum) {
        this.lbReferenceNum = lbReferenceNum;
    }

    public void setLbRegistrationNum(String lbRegistrationNum) {
        this.lbRegistrationNum = lbRegistrationNum;
    }

    public void setLbSubTotal(String lbSubTotal) {
        this.lbSubTotal = lbSubTotal;
    }

    public void setLbSurcharge(String lbSurcharge) {
        this.lbSurcharge = lbSurcharge;
    }

    public void setLbTaxName1(String lbTaxName1) {
        this.lbTaxName1 = lbTaxName1;
    }

    public void setLbTaxName2(String lbTaxName2) {
        this.lbTaxName2 = lbTaxName2;
    }

    public void setLbTaxName3(String lbTaxName3) {
        this.lbTaxName3 = lbTaxName3;
    }

    public void setLbTaxNum(String lbTaxNum) {
        this.lbTaxNum = lbTaxNum;
    }

    public void setLbTotal(String lbTotal) {
        this.lbTotal = lbTotal;
    }

    public void setLogoString(String logoString) {
        this.logoString = logoString;
    }

    public void setMileages(List<Mileage> mileages) {
        this.mileages = mileages;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public void setShowClient(boolean showClient) {
        this.showClient = showClient;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public void setSubtotalBreakRight1(String subtotalBreakRight1) {
        this.subtotalBreakRight1 = subtotalBreakRight1;
    }

    public void setSubtotalBreakRight2(String subtotalBreakRight2) {
        this.subtotalBreakRight2 = subtotalBreakRight2;
    }

    public void setSubtotalExpenseRight1(String subtotalExpenseRight1) {
        this.subtotalExpenseRight1 = subtotalExpenseRight1;
    }

    public void setSubtotalExpenseRight2(String subtotalExpenseRight2) {
        this.subtotalExpenseRight2 = subtotalExpenseRight2;
    }

    public void setSubtotalMileageRight1(String subtotalMileageRight1) {
        this.subtotalMileageRight1 = subtotalMileageRight1;
    }

    public void setSubtotalMileageRight2(String subtotalMileageRight2) {
        this.subtotalMileageRight2 = subtotalMileageRight2;
    }

    public void setSubtotalMileageRight3(String subtotalMileageRight3) {
        this.subtotalMileageRight3 = subtotalMileageRight3;
    }

    public void setSubtotalTimeRight1(String subtotalTimeRight1) {
        this.subtotalTimeRight1 = subtotalTimeRight1;
    }

    public void setSubtotalTimeRight2(String subtotalTimeRight2) {
        this.subtotalTimeRight2 = subtotalTimeRight2;
    }

    public void setSubtotalTimeRight3(String subtotalTimeRight3) {
        this.subtotalTimeRight3 = subtotalTimeRight3;
    }

    public void setSubtotalTimeRight4(String subtotalTimeRight4) {
        this.subtotalTimeRight4 = subtotalTimeRight4;
    }

    public void setSubtotalTimeRight5(String subtotalTimeRight5) {
        this.subtotalTimeRight5 = subtotalTimeRight5;
    }

    public void setSurchargeAmt(String surchargeAmt) {
        this.surchargeAmt = surchargeAmt;
    }

    public void setSurchargeRate(String surchargeRate) {
        this.surchargeRate = surchargeRate;
    }

    public void setTaxAmt1(String taxAmt1) {
        this.taxAmt1 = taxAmt1;
    }

    public void setTaxAmt2(String taxAmt2) {
        this.taxAmt2 = taxAmt2;
    }

    public void setTaxAmt3(String taxAmt3) {
        this.taxAmt3 = taxAmt3;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    public void setTimeBreaks(List<TimeBreak> timeBreaks) {
        this.timeBreaks = timeBreaks;
    }

    /**
     * The list setters keep the caller's list itself, so later changes the caller makes to it are
     * seen here. Use clone when an independent snapshot is needed.
     */
    public void setTimes(List<Time> times) {
        this.times = times;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    /**
     * Builds a one-line dump of every field in declaration order. Nested objects and lists are
     * printed through their own toString, and strings are wrapped in single quotes, so an empty
     * string prints as '' and a null one as 'null'. The clientLeft flag is printed under the key
     * isClientLeft. Because logoString and all lists are included, the output can be very long.
     */
    @Override
    public String toString() {
        return "InvoicePdfV3{" +
                "invoiceNum='" + invoiceNum + '\'' +
                ", profile=" + profile +
                ", client=" + client +
                ", times=" + times +
                ", expenses=" + expenses +
                ", mileages=" + mileages +
                ", timeBreaks=" + timeBreaks +
                ", comments='" + comments + '\'' +
                ", paymentDetail='" + paymentDetail + '\'' +
                ", description='" + description + '\'' +
                ", createDate='" + createDate + '\'' +
                ", dueDate='" + dueDate + '\'' +
                ", taxNum='" + taxNum + '\'' +
                ", lbInvoice='" + lbInvoice + '\'' +
                ", lbBillTo='" + lbBillTo + '\'' +
                ", lbFrom='" + lbFrom + '\'' +
                ", lbCreateDate='" + lbCreateDate + '\'' +
                ", lbInvoiceNo='" + lbInvoiceNo + '\'' +
                ", lbDueDate='" + lbDueDate + '\'' +
                ", lbSubTotal='" + lbSubTotal + '\'' +
                ", lbDiscount='" + lbDiscount + '\'' +
                ", lbSurcharge='" + lbSurcharge + '\'' +
                ", lbTaxName1='" + lbTaxName1 + '\'' +
                ", lbTaxName2='" + lbTaxName2 + '\'' +
                ", lbTaxName3='" + lbTaxName3 + '\'' +
                ", lbTaxNum='" + lbTaxNum + '\'' +
                ", lbRegistrationNum='" + lbRegistrationNum + '\'' +
                ", lbReferenceNum='" + lbReferenceNum + '\'' +
                ", lbTotal='" + lbTotal + '\'' +
                ", lbPaid='" + lbPaid + '\'' +
                ", lbDueAmount='" + lbDueAmount + '\'' +
                ", lbPaymentDetail='" + lbPaymentDetail + '\'' +
                ", logoString='" + logoString + '\'' +
                ", discountRate='" + discountRate + '\'' +
                ", discountAmt='" + discountAmt + '\'' +
                ", surchargeRate='" + surchargeRate + '\'' +
                ", surchargeAmt='" + surchargeAmt + '\'' +
                ", taxAmt1='" + taxAmt1 + '\'' +
                ", taxAmt2='" + taxAmt2 + '\'' +
                ", taxAmt3='" + taxAmt3 + '\'' +
                ", total='" + total + '\'' +
                ", paid='" + paid + '\'' +
                ", dueAmount='" + dueAmount + '\'' +
                ", subTotal='" + subTotal + '\'' +
                ", headerTimeDescription='" + headerTimeDescription + '\'' +
                ", headerTimeRight1='" + headerTimeRight1 + '\'' +
                ", headerTimeRight2='" + headerTimeRight2 + '\'' +
                ", headerTimeRight3='" + headerTimeRight3 + '\'' +
                ", headerTimeRight4='" + headerTimeRight4 + '\'' +
                ", headerTimeRight5='" + headerTimeRight5 + '\'' +
                ", subtotalTimeRight1='" + subtotalTimeRight1 + '\'' +
                ", subtotalTimeRight2='" + subtotalTimeRight2 + '\'' +
                ", subtotalTimeRight3='" + subtotalTimeRight3 + '\'' +
                ", subtotalTimeRight4='" + subtotalTimeRight4 + '\'' +
                ", subtotalTimeRight5='" + subtotalTimeRight5 + '\'' +
                ", headerExpenseDescription='" + headerExpenseDescription + '\'' +
                ", headerExpenseRight1='" + headerExpenseRight1 + '\'' +
                ", subtotalExpenseRight1='" + subtotalExpenseRight1 + '\'' +
                ", subtotalExpenseRight2='" + subtotalExpenseRight2 + '\'' +
                ", headerMileageDescription='" + headerMileageDescription + '\'' +
                ", headerMileageRight1='" + headerMileageRight1 + '\'' +
                ", headerMileageRight2='" + headerMileageRight2 + '\'' +
                ", subtotalMileageRight1='" + subtotalMileageRight1 + '\'' +
                ", subtotalMileageRight2='" + subtotalMileageRight2 + '\'' +
                ", subtotalMileageRight3='" + subtotalMileageRight3 + '\'' +
                ", headerBreakDescription='" + headerBreakDescription + '\'' +
                ", headerBreakRight1='" + headerBreakRight1 + '\'' +
                ", subtotalBreakRight1='" + subtotalBreakRight1 + '\'' +
                ", subtotalBreakRight2='" + subtotalBreakRight2 + '\'' +
                ", showClient=" + showClient +
                ", groupBy=" + groupBy +
                ", isClientLeft=" + clientLeft +
                '}';
    }

    //parcelable

    @Override
    public int describeContents() {
        // Zero means this object reports no special contents, such as file descriptors, in its
        // flattened form.
        return 0;
    }

    /**
     * The write order here is the wire format, and the Parcel constructor must read the same types
     * in exactly the same sequence. For example, adding one writeString after comments without a
     * matching readString makes paymentDetail receive the new value and description receive
     * paymentDetail. Every later field shifts by one, until the three flag bytes are read out of
     * string data.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // invoiceNum is always the first value, so a reader must be positioned at this object's
        // start. writeString records a length of -1 for null, which readString turns back into
        // null.
        dest.writeString(this.invoiceNum);
        // The caller's flags are passed on so Profile and Client write themselves in the same
        // context as this object.
        dest.writeParcelable(this.profile, flags);
        dest.writeParcelable(this.client, flags);
        // writeTypedList writes the element count, or -1 for a null list, followed by each
        // element's own writeToParcel output. For example, three Time entries become a count of 3
        // and then three flattened Time objects.
        dest.writeTypedList(this.times);
        dest.writeTypedList(this.expenses);
        dest.writeTypedList(this.mileages);
        dest.writeTypedList(this.timeBreaks);
        dest.writeString(this.comments);
        dest.writeString(this.paymentDetail);
        dest.writeString(this.description);
        dest.writeString(this.createDate);
        dest.writeString(this.dueDate);
        dest.writeString(this.taxNum);
        dest.writeString(this.lbInvoice);
        dest.writeString(this.lbBillTo);
        dest.writeString(this.lbFrom);
        dest.writeString(this.lbCreateDate);
        dest.writeString(this.lbInvoiceNo);
        dest.writeString(this.lbDueDate);
        dest.writeString(this.lbSubTotal);
        dest.writeString(this.lbDiscount);
        dest.writeString(this.lbSurcharge);
        dest.writeString(this.lbTaxName1);
        dest.writeString(this.lbTaxName2);
        dest.writeString(this.lbTaxName3);
        dest.writeString(this.lbTaxNum);
        dest.writeString(this.lbRegistrationNum);
        dest.writeString(this.lbReferenceNum);
        dest.writeString(this.lbTotal);
        dest.writeString(this.lbPaid);
        dest.writeString(this.lbDueAmount);
        dest.writeString(this.lbPaymentDetail);
        dest.writeString(this.logoString);
        dest.writeString(this.discountRate);
        dest.writeString(this.discountAmt);
        dest.writeString(this.surchargeRate);
        dest.writeString(this.surchargeAmt);
        dest.writeString(this.taxAmt1);
        dest.writeString(this.taxAmt2);
        dest.writeString(this.taxAmt3);
        dest.writeString(this.total);
        dest.writeString(this.paid);
        dest.writeString(this.dueAmount);
        dest.writeString(this.subTotal);
        dest.writeString(this.headerTimeDescription);
        dest.writeString(this.headerTimeRight1);
        dest.writeString(this.headerTimeRight2);
        dest.writeString(this.headerTimeRight3);
        dest.writeString(this.headerTimeRight4);
        dest.writeString(this.headerTimeRight5);
        dest.writeString(this.subtotalTimeRight1);
        dest.writeString(this.subtotalTimeRight2);
        dest.writeString(this.subtotalTimeRight3);
        dest.writeString(this.subtotalTimeRight4);
        dest.writeString(this.subtotalTimeRight5);
        dest.writeString(this.headerExpenseDescription);
        dest.writeString(this.headerExpenseRight1);
        dest.writeString(this.subtotalExpenseRight1);
        dest.writeString(this.subtotalExpenseRight2);
        dest.writeString(this.headerMileageDescription);
        dest.writeString(this.headerMileageRight1);
        dest.writeString(this.headerMileageRight2);
        dest.writeString(this.subtotalMileageRight1);
        dest.writeString(this.subtotalMileageRight2);
        dest.writeString(this.subtotalMileageRight3);
        dest.writeString(this.headerBreakDescription);
        dest.writeString(this.headerBreakRight1);
        dest.writeString(this.subtotalBreakRight1);
        dest.writeString(this.subtotalBreakRight2);
        // Each flag becomes one byte, 1 for true and 0 for false. For example, showClient true
        // writes 1, and the read side turns any non-zero byte back into true.
        dest.writeByte(this.showClient ? (byte) 1 : (byte) 0);
        dest.writeByte(this.groupBy ? (byte) 1 : (byte) 0);
        dest.writeByte(this.clientLeft ? (byte) 1 : (byte) 0);
    }

    /**
     * Protected, so outside this package and its subclasses only CREATOR builds an instance from a
     * Parcel. It reads the fields in the same order writeToParcel wrote them, starting at the
     * parcel's current position.
     */
    protected InvoicePdfV3(Parcel in) {
        this.invoiceNum = in.readString();
        // readParcelable reads the class name stored by writeParcelable and resolves it with the
        // loader given. The Profile and Client loaders must be able to see the stored class name,
        // or the read fails.
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        this.client = in.readParcelable(Client.class.getClassLoader());
        // createTypedArrayList reads the count written by writeTypedList. It returns null for -1;
        // otherwise it fills a new ArrayList of that size using Time.CREATOR, and likewise for the
        // three lists below.
        this.times = in.createTypedArrayList(Time.CREATOR);
        this.expenses = in.createTypedArrayList(Expense.CREATOR);
        this.mileages = in.createTypedArrayList(Mileage.CREATOR);
        this.timeBreaks = in.createTypedArrayList(TimeBreak.CREATOR);
        this.comments = in.readString();
        this.paymentDetail = in.readString();
        this.description = in.readString();
        this.createDate = in.readString();
        this.dueDate = in.readString();
        this.taxNum = in.readString();
        this.lbInvoice = in.readString();
        this.lbBillTo = in.readString();
        this.lbFrom = in.readString();
        this.lbCreateDate = in.readString();
        this.lbInvoiceNo = in.readString();
        this.lbDueDate = in.readString();
        this.lbSubTotal = in.readString();
        this.lbDiscount = in.readString();
        this.lbSurcharge = in.readString();
        this.lbTaxName1 = in.readString();
        this.lbTaxName2 = in.readString();
        this.lbTaxName3 = in.readString();
        this.lbTaxNum = in.readString();
        this.lbRegistrationNum = in.readString();
        this.lbReferenceNum = in.readString();
        this.lbTotal = in.readString();
        this.lbPaid = in.readString();
        this.lbDueAmount = in.readString();
        this.lbPaymentDetail = in.readString();
        this.logoString = in.readString();
        this.discountRate = in.readString();
        this.discountAmt = in.readString();
        this.surchargeRate = in.readString();
        this.surchargeAmt = in.readString();
        this.taxAmt1 = in.readString();
        this.taxAmt2 = in.readString();
        this.taxAmt3 = in.readString();
        this.total = in.readString();
        this.paid = in.readString();
        this.dueAmount = in.readString();
        this.subTotal = in.readString();
        this.headerTimeDescription = in.readString();
        this.headerTimeRight1 = in.readString();
        this.headerTimeRight2 = in.readString();
        this.headerTimeRight3 = in.readString();
        this.headerTimeRight4 = in.readString();
        this.headerTimeRight5 = in.readString();
        this.subtotalTimeRight1 = in.readString();
        this.subtotalTimeRight2 = in.readString();
        this.subtotalTimeRight3 = in.readString();
        this.subtotalTimeRight4 = in.readString();
        this.subtotalTimeRight5 = in.readString();
        this.headerExpenseDescription = in.readString();
        this.headerExpenseRight1 = in.readString();
        this.subtotalExpenseRight1 = in.readString();
        this.subtotalExpenseRight2 = in.readString();
        this.headerMileageDescription = in.readString();
        this.headerMileageRight1 = in.readString();
        this.headerMileageRight2 = in.readString();
        this.subtotalMileageRight1 = in.readString();
        this.subtotalMileageRight2 = in.readString();
        this.subtotalMileageRight3 = in.readString();
        this.headerBreakDescription = in.readString();
        this.headerBreakRight1 = in.readString();
        this.subtotalBreakRight1 = in.readString();
        this.subtotalBreakRight2 = in.readString();
        // Comparing with != 0 rather than == 1 matches the 0/1 byte from writeToParcel and treats
        // any other non-zero byte as true.
        this.showClient = in.readByte() != 0;
        this.groupBy = in.readByte() != 0;
        this.clientLeft = in.readByte() != 0;
    }

    /**
     * Android looks up this public static final field named CREATOR when it rebuilds the object,
     * whether from a Bundle, from an Intent extra, or through readValue in clone.
     */
    public static final Parcelable.Creator<InvoicePdfV3> CREATOR = new Parcelable.Creator<InvoicePdfV3>() {
        @Override
        public InvoicePdfV3 createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes exactly the values writeToParcel
            // produced for one invoice.
            return new InvoicePdfV3(source);
        }

        @Override
        public InvoicePdfV3[] newArray(int size) {
            // Only allocates an array of the requested size with every slot null; the elements are
            // filled by the caller.
            return new InvoicePdfV3[size];
        }
    };

    /**
     * Produces a copy by flattening and rebuilding rather than by Object.clone. Since super.clone
     * is never called, the class does not need to implement Cloneable. The copy gets new lists and
     * new nested objects rebuilt by their CREATORs, so changing the copy's lists or nested objects
     * does not touch the original, provided each nested type's parcel round trip is complete.
     */
    @Override
    public InvoicePdfV3 clone() {
        // Saving and restoring to the same parcel is like cloning
        Parcel parcel = Parcel.obtain();
        // writeValue adds a type tag for Parcelable and the class name ahead of this object's
        // writeToParcel output, which is what lets readValue find CREATOR later.
        parcel.writeValue(this);
        // Writing leaves the position at the end of the data. Rewinding to 0 makes the read start
        // at the type tag; without it, readValue would find no data.
        parcel.setDataPosition(0);
        // readValue resolves the stored class name with this class's own loader and calls
        // CREATOR.createFromParcel. The cast holds because this same parcel was just written with
        // this object.
        InvoicePdfV3 value = (InvoicePdfV3) parcel.readValue(InvoicePdfV3.class.getClassLoader());
        // Recycling hands the parcel back to the pool. It must come after readValue has finished,
        // and the parcel must not be touched afterwards, because the pool may hand it to another
        // caller.
        parcel.recycle();
        return value;
    }
}
