/*
 * Holds one invoice as a mutable record: money totals, three tax slots, payment and due details,
 * its client and profile, the time, expense, mileage, break and payment entries it covers, and a
 * set of show flags with grouping and report-type choices. The object passes between Android
 * components as a Parcelable. writeToParcel and the protected Parcel constructor must write and
 * read the same fields in the same order, and CREATOR joins the two. clone reuses that pair to
 * copy an invoice by sending it through a Parcel and back. equals and hashCode walk almost every
 * field, so invoices can be compared in lists and used as hash keys.
 */
package com.dormevo.time.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing in the class computes totals. Subtotal, tax amounts, total, paid and due are kept
 * exactly as callers set them, so they do not follow changes to the entry lists. The class does
 * not implement Cloneable, and its clone never calls Object.clone.
 */
public class Invoice implements Parcelable {

    /**
     * First-level grouping choice. It has the same five constants as GROUP_BY_SECOND but is a
     * separate type, so a value of one cannot be assigned to the other, and the Parcel reader maps
     * each one with its own valueOf.
     */
    public enum GROUP_BY_FIRST {
        NONE, DATE, WEEK, TAG, PROJECT
    }

    /**
     * Second-level grouping, NONE in a new Invoice. Its constant name is what gets parceled, so
     * renaming a constant stops any Parcel written with the old name from being read.
     */
    public enum GROUP_BY_SECOND {
        NONE, DATE, WEEK, TAG, PROJECT
    }

    /**
     * Report layout choice; a new Invoice starts with DETAIL.
     */
    public enum REPORT_TYPE {
        SUMMARY, DETAIL
    }

    /**
     * Preference key strings for the last values used; this class itself never reads or writes
     * them. The key held by prefTaxWay is "prefTaxWayLast", not the constant's name, so lookups by
     * literal string must use that value.
     */
    public static final String prefProfileId = "prefProfileId";
    public static final String prefTaxEnable = "prefTaxEnable";
    /**
     * invoice last payment detail.
     */
    public static final String prefPaymentDetail = "prefPaymentDetail";
    /**
     * invoice last payment terms.
     */
    public static final String prefPaymentTerms = "prefPaymentTerms";
    /**
     * invoice last tax ids for time entry.
     */
    public static final String prefTaxIdsHour = "prefTaxIdsHour";
    /**
     * invoice last tax ids for expense entry.
     */
    public static final String prefTaxIdsExpense = "prefTaxIdsExpense";
    /**
     * invoice last tax ids for mileage entry.
     */
    public static final String prefTaxIdsMileage = "prefTaxIdsMileage";
    /**
     * invoice last selection for tax options.
     */
    public static final String prefTaxWay = "prefTaxWayLast";

    /**
     * Required by the Parcelable contract under exactly this name. readValue in clone looks it up
     * by reflection, and typed Parcel reads elsewhere can use it to rebuild Invoices.
     */
    public static final Parcelable.Creator<Invoice> CREATOR = new Parcelable.Creator<Invoice>() {
        // Hands the Parcel to the protected constructor, which must consume it in writeToParcel's
        // order.
        public Invoice createFromParcel(Parcel source) {
            return new Invoice(source);
        }

        // Returns an array of the requested size filled with nulls, as the Parcelable contract
        // asks. A negative size throws NegativeArraySizeException.
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };
    /**
     * First value parceled and first field compared in equals. It is 0 on a new Invoice until set.
     */
    private long id;
    private String invoiceNum;
    private long profileId;
    /**
     * Start non-null in the default constructor, but setters accept null, and both equals and
     * hashCode treat null as a value of its own.
     */
    private Client client;
    private Profile profile;
    /**
     * Entry lists. The getters hand out these same List objects, so a change made through a
     * returned list changes this invoice, its equality and its hash.
     */
    private List<Time> times;
    private List<Expense> expenses;
    private List<Mileage> mileages;
    private List<TimeBreak> timeBreaks;
    private List<Payment> payments;
    /**
     * Whole minutes as an int, parceled with writeInt and compared and hashed directly.
     */
    private int totalMinute;
    private double subtotal;
    private double timeTotal;
    private double expenseTotal;
    private double expenseTaxTotal;
    private double mileageTotal;
    /**
     * Parceled and printed, but it takes no part in equals or hashCode, so two invoices that
     * differ only here compare equal and hash alike.
     */
    private double mileage;
    private double mileageTaxTotal;
    private double total;
    private double paid;
    private double dueAmount;
    private long clientId;
    private String clientName;
    private String comments;
    private String description;
    private String paymentDetail;
    /**
     * Dates are kept as plain strings. This class never parses them and equals compares them as
     * text, so two spellings of the same day count as different.
     */
    private String createDate;
    private String dueDate;
    /**
     * status, activity, taxWay and paymentTerms are short codes that this class neither checks nor
     * interprets. Each goes into the Parcel as an int and is cast back, so any short value
     * survives the round trip unchanged.
     */
    private short status;
    private short activity;
    private boolean archive;
    private String pdfFile;
    private String pdfTitle;
    private double discountAmt;
    private double discountRate;
    private double surchargeRate;
    private double surchargeAmt;
    private String taxNum;
    private short taxWay;
    /**
     * taxIds contain the selected default taxes for time, expense and mileage
     * entries.
     */
    private String taxIdsHour = "";
    /**
     * The empty-string start applies only to the default constructor. The Parcel constructor
     * overwrites it with whatever was written, which is null if a setter stored null.
     */
    private String taxIdsExpense = "";
    private String taxIdsMileage = "";
    /**
     * Three fixed tax slots, each with an amount, a rate and a name. Nothing here links an amount
     * to its rate or limits which slots are filled.
     */
    private double taxAmt1;
    private double taxRate1;
    private String taxName1;
    private double taxAmt2;
    private double taxRate2;
    private String taxName2;
    private double taxAmt3;
    private double taxRate3;
    private String taxName3;
    private short paymentTerms;
    /**
     * Show flags. Each is parceled as one byte, 1 for true and 0 for false, and each counts in
     * equals and hashCode.
     */
    private boolean showBreak;
    private boolean showOverTime;
    private boolean showRate;
    private boolean showProject;
    private boolean showClient;
    private boolean showNote;
    private boolean showRemark;
    private boolean showWork;
    private boolean showTimeInOut;
    private boolean showExpense;
    private boolean showMileage;
    private boolean showTag;
    private boolean showWorkAdjust;
    private boolean showAmount;
    private boolean showBreakRecord;
    private boolean showExpenseRecord;
    private boolean showMileageRecord;
    private boolean showCompany;
    private boolean showPaidDetail;
    private boolean showTotalAmount;
    /**
     * Keep these three non-null. writeToParcel stores their names, and the reader passes each name
     * to valueOf. A null field is written as the text "null", which valueOf rejects with
     * IllegalArgumentException when the Parcel is read.
     */
    private GROUP_BY_FIRST groupByFirst = GROUP_BY_FIRST.NONE;
    private GROUP_BY_SECOND groupBySecond = GROUP_BY_SECOND.NONE;
    private REPORT_TYPE reportType = REPORT_TYPE.DETAIL;
    /**
     * Read and written near the very end of the Parcel, just before isPicked.
     */
    private String paidDate;
    /**
     * Part of equals and hashCode, so setting it changes the hash. An invoice held in a HashSet or
     * used as a HashMap key must be taken out before this flag changes and put back afterwards, or
     * later lookups will miss it.
     */
    private boolean isPicked;

    /**
     * Reads values in exactly writeToParcel's order. A Parcel has no field names, so one read out
     * of place shifts every later value, garbling the rest or throwing. Any field added or removed
     * must change in both methods at the same position.
     */
    protected Invoice(Parcel in) {
        this.id = in.readLong();
        this.invoiceNum = in.readString();
        this.profileId = in.readLong();
        // The class loaders let the Parcel find and build the concrete Parcelable named in the
        // stream. A null written for client or profile reads back as null, replacing the non-null
        // defaults the other constructor gives.
        this.client = in.readParcelable(Client.class.getClassLoader());
        this.profile = in.readParcelable(Profile.class.getClassLoader());
        // Each list is rebuilt with its element type's CREATOR, because writeTypedList stores no
        // class names. A list written as null reads back as null, not as an empty list.
        this.times = in.createTypedArrayList(Time.CREATOR);
        this.expenses = in.createTypedArrayList(Expense.CREATOR);
        this.mileages = in.createTypedArrayList(Mileage.CREATOR);
        this.timeBreaks = in.createTypedArrayList(TimeBreak.CREATOR);
        this.payments = in.createTypedArrayList(Payment.CREATOR);
        this.totalMinute = in.readInt();
        this.subtotal = in.readDouble();
        this.timeTotal = in.readDouble();
        this.expenseTotal = in.readDouble();
        this.expenseTaxTotal = in.readDouble();
        this.mileageTotal = in.readDouble();
        this.mileage = in.readDouble();
        this.mileageTaxTotal = in.readDouble();
        this.total = in.readDouble();
        this.paid = in.readDouble();
        this.dueAmount = in.readDouble();
        this.clientId = in.readLong();
        this.clientName = in.readString();
        this.comments = in.readString();
        this.description = in.readString();
        this.paymentDetail = in.readString();
        this.createDate = in.readString();
        this.dueDate = in.readString();
        // Shorts were written with writeInt. The cast narrows them back and is exact for every
        // value that started as a short, negatives included.
        this.status = (short) in.readInt();
        this.activity = (short) in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 or 0.
        this.archive = in.readByte() != 0;
        this.pdfFile = in.readString();
        this.pdfTitle = in.readString();
        this.discountAmt = in.readDouble();
        this.discountRate = in.readDouble();
        this.surchargeRate = in.readDouble();
        this.surchargeAmt = in.readDouble();
        this.taxNum = in.readString();
        this.taxWay = (short) in.readInt();
        // Taken exactly as written, so a null stored through the setter replaces the empty-string
        // default here.
        this.taxIdsHour = in.readString();
        this.taxIdsExpense = in.readString();
        this.taxIdsMileage = in.readString();
        this.taxAmt1 = in.readDouble();
        this.taxRate1 = in.readDouble();
        this.taxName1 = in.readString();
        this.taxAmt2 = in.readDouble();
        this.taxRate2 = in.readDouble();
        this.taxName2 = in.readString();
        this.taxAmt3 = in.readDouble();
        this.taxRate3 = in.readDouble();
        this.taxName3 = in.readString();
        this.paymentTerms = (short) in.readInt();
        // valueOf needs the exact constant name. For example, "WEEK" gives GROUP_BY_FIRST.WEEK,
        // while "null" or a renamed constant throws IllegalArgumentException and aborts the whole
        // read.
        this.groupByFirst = GROUP_BY_FIRST.valueOf(in.readString());
        this.groupBySecond = GROUP_BY_SECOND.valueOf(in.readString());
        this.reportType = REPORT_TYPE.valueOf(in.readString());
        this.showBreak = in.readByte() != 0;
        this.showOverTime = in.readByte() != 0;
        this.showRate = in.readByte() != 0;
        this.showProject = in.readByte() != 0;
        this.showClient = in.readByte() != 0;
        this.showNote = in.readByte() != 0;
        this.showRemark = in.readByte() != 0;
        this.showWork = in.readByte() != 0;
        this.showTimeInOut = in.readByte() != 0;
        this.showExpense = in.readByte() != 0;
        this.showMileage = in.readByte() != 0;
        this.showTag = in.readByte() != 0;
        this.showWorkAdjust = in.readByte() != 0;
        this.showAmount = in.readByte() != 0;
        this.showBreakRecord = in.readByte() != 0;
        this.showExpenseRecord = in.readByte() != 0;
        this.showMileageRecord = in.readByte() != 0;
        this.showCompany = in.readByte() != 0;
        this.showPaidDetail = in.readByte() != 0;
        this.showTotalAmount = in.readByte() != 0;
        this.paidDate = in.readString();
        // The final value. It must stay paired with the last writeByte in writeToParcel.
        this.isPicked = in.readByte() != 0;
    }

    /**
     * Builds a blank invoice with a fresh Client and Profile and five empty ArrayLists, so callers
     * can add entries without null checks. Numbers start at 0, flags at false, most strings at
     * null, the tax id strings at empty, and the enums at NONE, NONE and DETAIL.
     */
    public Invoice() {
        this.client = new Client();
        this.profile = new Profile();
        this.times = new ArrayList<Time>();
        this.expenses = new ArrayList<Expense>();
        this.mileages = new ArrayList<Mileage>();
        this.timeBreaks = new ArrayList<TimeBreak>();
        this.payments = new ArrayList<Payment>();
    }

    /**
     * Equal only when every compared field matches. That includes the selection flag, every show
     * flag, and the nested client, profile and lists through their own equals.
     */
    @Override
    public boolean equals(Object o) {

        // The same reference skips all field checks.
        if (this == o)
            return true;
        // getClass rather than instanceof keeps a subclass instance from ever equalling a plain
        // Invoice, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass())
            return false;

        Invoice invoice = (Invoice) o;

        // Cheap primitive checks run first, so most mismatches return before the list and object
        // comparisons.
        if (id != invoice.id)
            return false;
        if (profileId != invoice.profileId)
            return false;
        if (totalMinute != invoice.totalMinute)
            return false;
        // Double.compare instead of == makes NaN equal to NaN and 0.0 unequal to -0.0. This
        // matches the doubleToLongBits values that hashCode folds in.
        if (Double.compare(invoice.subtotal, subtotal) != 0)
            return false;
        if (Double.compare(invoice.timeTotal, timeTotal) != 0)
            return false;
        if (Double.compare(invoice.expenseTotal, expenseTotal) != 0)
            return false;
        if (Double.compare(invoice.expenseTaxTotal, expenseTaxTotal) != 0)
            return false;
        if (Double.compare(invoice.mileageTotal, mileageTotal) != 0)
            return false;
        if (Double.compare(invoice.mileageTaxTotal, mileageTaxTotal) != 0)
            return false;
        if (Double.compare(invoice.total, total) != 0)
            return false;
        if (Double.compare(invoice.paid, paid) != 0)
            return false;
        if (Double.compare(invoice.dueAmount, dueAmount) != 0)
            return false;
        if (clientId != invoice.clientId)
            return false;
        if (status != invoice.status)
            return false;
        if (activity != invoice.activity)
            return false;
        if (archive != invoice.archive)
            return false;
        if (Double.compare(invoice.discountAmt, discountAmt) != 0)
            return false;
        if (Double.compare(invoice.discountRate, discountRate) != 0)
            return false;
        if (Double.compare(invoice.surchargeRate, surchargeRate) != 0)
            return false;
        if (Double.compare(invoice.surchargeAmt, surchargeAmt) != 0)
            return false;
        if (taxWay != invoice.taxWay)
            return false;
        if (Double.compare(invoice.taxAmt1, taxAmt1) != 0)
            return false;
        if (Double.compare(invoice.taxRate1, taxRate1) != 0)
            return false;
        if (Double.compare(invoice.taxAmt2, taxAmt2) != 0)
            return false;
        if (Double.compare(invoice.taxRate2, taxRate2) != 0)
            return false;
        if (Double.compare(invoice.taxAmt3, taxAmt3) != 0)
            return false;
        if (Double.compare(invoice.taxRate3, taxRate3) != 0)
            return false;
        if (paymentTerms != invoice.paymentTerms)
            return false;
        if (showBreak != invoice.showBreak)
            return false;
        if (showOverTime != invoice.showOverTime)
            return false;
        if (showRate != invoice.showRate)
            return false;
        if (showProject != invoice.showProject)
            return false;
        if (showClient != invoice.showClient)
            return false;
        if (showNote != invoice.showNote)
            return false;
        if (showRemark != invoice.showRemark)
            return false;
        if (showWork != invoice.showWork)
            return false;
        if (showTimeInOut != invoice.showTimeInOut)
            return false;
        if (showExpense != invoice.showExpense)
            return false;
        if (showMileage != invoice.showMileage)
            return false;
        if (showTag != invoice.showTag)
            return false;
        if (showWorkAdjust != invoice.showWorkAdjust)
            return false;
        if (showAmount != invoice.showAmount)
            return false;
        if (showBreakRecord != invoice.showBreakRecord)
            return false;
        if (showExpenseRecord != invoice.showExpenseRecord)
            return false;
        if (showMileageRecord != invoice.showMileageRecord)
            return false;
        if (showCompany != invoice.showCompany)
            return false;
        if (showPaidDetail != invoice.showPaidDetail)
            return false;
        if (showTotalAmount != invoice.showTotalAmount)
            return false;
        if (isPicked != invoice.isPicked)
            return false;
        // Null-safe pattern: equal when both sides are null, otherwise this side's value decides
        // through its equals.
        if (invoiceNum != null ? !invoiceNum.equals(invoice.invoiceNum) : invoice.invoiceNum != null)
            return false;
        if (client != null ? !client.equals(invoice.client) : invoice.client != null)
            return false;
        if (profile != null ? !profile.equals(invoice.profile) : invoice.profile != null)
            return false;
        // List equality is element by element and order-sensitive, so the same entries in a
        // different order make two invoices unequal.
        if (times != null ? !times.equals(invoice.times) : invoice.times != null)
            return false;
        if (expenses != null ? !expenses.equals(invoice.expenses) : invoice.expenses != null)
            return false;
        if (mileages != null ? !mileages.equals(invoice.mileages) : invoice.mileages != null)
            return false;
        if (timeBreaks != null ? !timeBreaks.equals(invoice.timeBreaks) : invoice.timeBreaks != null)
            return false;
        if (payments != null ? !payments.equals(invoice.payments) : invoice.payments != null)
            return false;
        if (clientName != null ? !clientName.equals(invoice.clientName)
                : invoice.clientName != null)
            return false;
        if (comments != null ? !comments.equals(invoice.comments) : invoice.comments != null)
            return false;
        if (description != null ? !description.equals(invoice.description) : invoice.description != null)
            return false;
        if (paymentDetail != null ? !paymentDetail.equals(invoice.paymentDetail)
                : invoice.paymentDetail != null)
            return false;
        if (createDate != null ? !createDate.equals(invoice.createDate)
                : invoice.createDate != null)
            return false;
        if (dueDate != null ? !dueDate.equals(invoice.dueDate) : invoice.dueDate != null)
            return false;
        if (pdfFile != null ? !pdfFile.equals(invoice.pdfFile) : invoice.pdfFile != null)
            return false;
        if (pdfTitle != null ? !pdfTitle.equals(invoice.pdfTitle) : invoice.pdfTitle != null)
            return false;
        if (taxNum != null ? !taxNum.equals(invoice.taxNum) : invoice.taxNum != null)
            return false;
        if (taxIdsHour != null ? !taxIdsHour.equals(invoice.taxIdsHour)
                : invoice.taxIdsHour != null)
            return false;
        if (taxIdsExpense != null ? !taxIdsExpense.equals(invoice.taxIdsExpense)
                : invoice.taxIdsExpense != null)
            return false;
        if (taxIdsMileage != null ? !taxIdsMileage.equals(invoice.taxIdsMileage)
                : invoice.taxIdsMileage != null)
            return false;
        if (taxName1 != null ? !taxName1.equals(invoice.taxName1) : invoice.taxName1 != null)
            return false;
        if (taxName2 != null ? !taxName2.equals(invoice.taxName2) : invoice.taxName2 != null)
            return false;
        if (taxName3 != null ? !taxName3.equals(invoice.taxName3) : invoice.taxName3 != null)
            return false;
        // Enum constants are single instances, so comparing references is enough.
        if (groupByFirst != invoice.groupByFirst)
            return false;
        if (groupBySecond != invoice.groupBySecond)
            return false;
        if (reportType != invoice.reportType)
            return false;
        // The last check returns directly, with the same null-safe test as the strings above.
        return paidDate != null ? paidDate.equals(invoice.paidDate) : invoice.paidDate == null;

    }

    /**
     * Folds in the fields equals compares, using the usual multiply-by-31 pattern, so equal
     * invoices hash alike as long as the nested types keep their own equals and hashCode
     * consistent. Overflow simply wraps, and the result can be any int, negative included.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        // A long is folded by XOR-ing its high half into its low half. For id = 1 the value is 1 ^
        // 0 = 1; with a null invoiceNum the next step gives 31 * 1 + 0 = 31.
        result = (int) (id ^ (id >>> 32));
        result = 31 * result + (invoiceNum != null ? invoiceNum.hashCode() : 0);
        result = 31 * result + (int) (profileId ^ (profileId >>> 32));
        result = 31 * result + (client != null ? client.hashCode() : 0);
        result = 31 * result + (profile != null ? profile.hashCode() : 0);
        result = 31 * result + (times != null ? times.hashCode() : 0);
        result = 31 * result + (expenses != null ? expenses.hashCode() : 0);
        result = 31 * result + (mileages != null ? mileages.hashCode() : 0);
        result = 31 * result + (timeBreaks != null ? timeBreaks.hashCode() : 0);
        result = 31 * result + (payments != null ? payments.hashCode() : 0);
        result = 31 * result + totalMinute;
        // doubleToLongBits turns each double into its bit pattern, which is then folded like a
        // long. For 0.0 the bits are all 0, so a zero amount adds nothing after the multiply.
        temp = Double.doubleToLongBits(subtotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(timeTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(expenseTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(expenseTaxTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mileageTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(mileageTaxTotal);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(total);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(paid);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(dueAmount);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (int) (clientId ^ (clientId >>> 32));
        result = 31 * result + (clientName != null ? clientName.hashCode() : 0);
        result = 31 * result + (comments != null ? comments.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (paymentDetail != null ? paymentDetail.hashCode() : 0);
        result = 31 * result + (createDate != null ? createDate.hashCode() : 0);
        result = 31 * result + (dueDate != null ? dueDate.hashCode() : 0);
        // Shorts widen straight to int, and a negative code keeps its sign.
        result = 31 * result + (int) status;
        result = 31 * result + (int) activity;
        // Booleans add 1 for true and 0 for false.
        result = 31 * result + (archive ? 1 : 0);
        result = 31 * result + (pdfFile != null ? pdfFile.hashCode() : 0);
        result = 31 * result + (pdfTitle != null ? pdfTitle.hashCode() : 0);
        temp = Double.doubleToLongBits(discountAmt);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(discountRate);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        // The same fold as the temp lines above, written inline.
        result = 31 * result + (int) (Double.doubleToLongBits(surchargeRate) ^ (Double.doubleToLongBits(surchargeRate) >>> 32));
        result = 31 * result + (int) (Double.doubleToLongBits(surchargeAmt) ^ (Double.doubleToLongBits(surchargeAmt) >>> 32));
        result = 31 * result + (taxNum != null ? taxNum.hashCode() : 0);
        result = 31 * result + (int) taxWay;
        result = 31 * result + (taxIdsHour != null ? taxIdsHour.hashCode() : 0);
        result = 31 * result + (taxIdsExpense != null ? taxIdsExpense.hashCode() : 0);
        result = 31 * result + (taxIdsMileage != null ? taxIdsMileage.hashCode() : 0);
        temp = Double.doubleToLongBits(taxAmt1);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(taxRate1);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (taxName1 != null ? taxName1.hashCode() : 0);
        temp = Double.doubleToLongBits(taxAmt2);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(taxRate2);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (taxName2 != null ? taxName2.hashCode() : 0);
        temp = Double.doubleToLongBits(taxAmt3);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(taxRate3);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (taxName3 != null ? taxName3.hashCode() : 0);
        result = 31 * result + (int) paymentTerms;
        result = 31 * result + (showBreak ? 1 : 0);
        result = 31 * result + (showOverTime ? 1 : 0);
        result = 31 * result + (showRate ? 1 : 0);
        result = 31 * result + (showProject ? 1 : 0);
        result = 31 * result + (showClient ? 1 : 0);
        result = 31 * result + (showNote ? 1 : 0);
        result = 31 * result + (showRemark ? 1 : 0);
        result = 31 * result + (showWork ? 1 : 0);
        result = 31 * result + (showTimeInOut ? 1 : 0);
        result = 31 * result + (showExpense ? 1 : 0);
        result = 31 * result + (showMileage ? 1 : 0);
        result = 31 * result + (showTag ? 1 : 0);
        result = 31 * result + (showWorkAdjust ? 1 : 0);
        result = 31 * result + (showAmount ? 1 : 0);
        result = 31 * result + (showBreakRecord ? 1 : 0);
        result = 31 * result + (showExpenseRecord ? 1 : 0);
        result = 31 * result + (showMileageRecord ? 1 : 0);
        result = 31 * result + (showCompany ? 1 : 0);
        result = 31 * result + (showPaidDetail ? 1 : 0);
        result = 31 * result + (showTotalAmount ? 1 : 0);
        // Enum hashCode is identity-based and may differ between runs of the program, so this hash
        // is only stable within one process and should not be stored.
        result = 31 * result + (groupByFirst != null ? groupByFirst.hashCode() : 0);
        result = 31 * result + (groupBySecond != null ? groupBySecond.hashCode() : 0);
        result = 31 * result + (reportType != null ? reportType.hashCode() : 0);
        result = 31 * result + (paidDate != null ? paidDate.hashCode() : 0);
        result = 31 * result + (isPicked ? 1 : 0);
        return result;
    }


    /**
     * The record, company, paid-detail and total-amount flags are parceled, compared and hashed,
     * but toString leaves them out.
     */
    public boolean isShowBreakRecord() {
        return showBreakRecord;
    }

    public void setShowBreakRecord(boolean showBreakRecord) {
        this.showBreakRecord = showBreakRecord;
    }

    public boolean isShowExpenseRecord() {
        return showExpenseRecord;
    }

    public void setShowExpenseRecord(boolean showExpenseRecord) {
        this.showExpenseRecord = showExpenseRecord;
    }

    public boolean isShowMileageRecord() {
        return showMileageRecord;
    }

    public void setShowMileageRecord(boolean showMileageRecord) {
        this.showMileageRecord = showMileageRecord;
    }

    public boolean isShowCompany() {
        return showCompany;
    }

    public void setShowCompany(boolean showCompany) {
        this.showCompany = showCompany;
    }

    public boolean isShowPaidDetail() {
        return showPaidDetail;
    }

    public void setShowPaidDetail(boolean showPaidDetail) {
        this.showPaidDetail = showPaidDetail;
    }

    public boolean isShowTotalAmount() {
        return showTotalAmount;
    }

    public void setShowTotalAmount(boolean showTotalAmount) {
        this.showTotalAmount = showTotalAmount;
    }

    /**
     * The surcharge rate and amount are stored independently; nothing here derives one from the
     * other. Neither appears in toString.
     */
    public double getSurchargeRate() {
        return surchargeRate;
    }

    public void setSurchargeRate(double surchargeRate) {
        this.surchargeRate = surchargeRate;
    }

    public double getSurchargeAmt() {
        return surchargeAmt;
    }

    public void setSurchargeAmt(double surchargeAmt) {
        this.surchargeAmt = surchargeAmt;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Compared, hashed and parceled, but not printed by toString.
     */
    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }
    /**
     * For logs only. Four labels differ from the field names: showOt, showNotes, showDescription
     * and showHour stand for showOverTime, showNote, showRemark and showWork. Nested objects and
     * lists print through their own toString.
     */
    @Override
    public String toString() {
        return "Invoice{" + "id=" + id + ", invoiceNum='" + invoiceNum + '\'' + ", profileId="
                + profileId + ", client=" + client + ", profile=" + profile + ", times=" + times
                + ", expenses=" + expenses + ", mileages=" + mileages + ", timeBreaks=" + timeBreaks
                + ", payments=" + payments + ", totalMinute=" + totalMinute + ", subtotal="
                + subtotal + ", timeTotal=" + timeTotal + ", expenseTotal=" + expenseTotal
                + ", expenseTaxTotal=" + expenseTaxTotal + ", mileageTotal=" + mileageTotal
                + ", mileage=" + mileage + ", mileageTaxTotal=" + mileageTaxTotal + ", total="
                + total + ", paid=" + paid + ", dueAmount=" + dueAmount + ", clientId=" + clientId
                + ", clientName='" + clientName + '\'' + ", comments='" + comments + '\''
                + ", paymentDetail='" + paymentDetail + '\'' + ", createDate='" + createDate + '\''
                + ", dueDate='" + dueDate + '\'' + ", status=" + status + ", activity=" + activity
                + ", pdfFile='" + pdfFile + '\'' + ", pdfTitle='" + pdfTitle + '\''
                + ", discountAmt=" + discountAmt + ", discountRate=" + discountRate + ", taxNum='"
                + taxNum + '\'' + ", taxWay=" + taxWay + ", taxIdsHour='" + taxIdsHour + '\''
                + ", taxIdsExpense='" + taxIdsExpense + '\'' + ", taxIdsMileage='" + taxIdsMileage
                + '\'' + ", taxAmt1=" + taxAmt1 + ", taxRate1=" + taxRate1 + ", taxName1='"
                + taxName1 + '\'' + ", taxAmt2=" + taxAmt2 + ", taxRate2=" + taxRate2 + ", taxName2='"
                + taxName2 + '\'' + ", taxAmt3=" + taxAmt3 + ", taxRate3=" + taxRate3 + ", taxName3='"
                + taxName3 + '\'' + ", paymentTerms=" + paymentTerms + ", showBreak=" + showBreak
                + ", showOt=" + showOverTime + ", showRate=" + showRate + ", showProject="
                + showProject + ", showClient=" + showClient + ", showNotes=" + showNote
                + ", showDescription=" + showRemark + ", showHour=" + showWork + ", showTimeInOut="
                + showTimeInOut + ", showExpense=" + showExpense + ", showMileage=" + showMileage
                + ", showTag=" + showTag + ", showWorkAdjust=" + showWorkAdjust + ", showAmount="
                + showAmount + ", groupByFirst=" + groupByFirst + ", groupBySecond=" + groupBySecond
                + ", reportType=" + reportType + ", paidDate='" + paidDate + '\'' + ", isPicked="
                + isPicked + '}';
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    /**
     * clientId and clientName are separate from the client object. setClient does not update them,
     * and they do not update it.
     */
    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }

    /**
     * Kept apart from the profile object; setting one leaves the other unchanged.
     */
    public long getProfileId() {
        return profileId;
    }

    public void setProfileId(long profileId) {
        this.profileId = profileId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    /**
     * Stored as given and never recomputed from the subtotal, taxes, discount or surcharge.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public short getStatus() {
        return status;
    }

    public void setStatus(short status) {
        this.status = status;
    }

    /**
     * Returning 0 states that no file descriptors are flattened into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Not tied to total or paid here; setPaid leaves dueAmount unchanged.
     */
    public double getDueAmount() {
        return dueAmount;
    }

    public void setDueAmount(double dueAmount) {
        this.dueAmount = dueAmount;
    }

    public double getPaid() {
        return paid;
    }

    public void setPaid(double paid) {
        this.paid = paid;
    }

    /**
     * Returns the live list, which is null after setTimeBreaks(null) or after a Parcel read of a
     * null list.
     */
    public List<TimeBreak> getTimeBreaks() {
        return timeBreaks;
    }

    public void setTimeBreaks(List<TimeBreak> timeBreaks) {
        this.timeBreaks = timeBreaks;
    }

    public List<Expense> getExpenses() {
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

    public boolean isShowBreak() {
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

    public double getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(double subtotal) {
        this.subtotal = subtotal;
    }

    /**
     * The setter accepts null, but pass a constant. A null here is parceled as "null", and reading
     * that Parcel back fails in valueOf.
     */
    public GROUP_BY_FIRST getGroupByFirst() {
        return groupByFirst;
    }

    public void setGroupByFirst(GROUP_BY_FIRST groupByFirst) {
        this.groupByFirst = groupByFirst;
    }

    public REPORT_TYPE getReportType() {
        return reportType;
    }

    public void setReportType(REPORT_TYPE reportType) {
        this.reportType = reportType;
    }

    public GROUP_BY_SECOND getGroupBySecond() {
        return groupBySecond;
    }

    public void setGroupBySecond(GROUP_BY_SECOND groupBySecond) {
        this.groupBySecond = groupBySecond;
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

    public boolean isShowRemark() {
        return showRemark;
    }

    public void setShowRemark(boolean showRemark) {
        this.showRemark = showRemark;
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

    public boolean isShowMileage() {
        return showMileage;
    }

    public void setShowMileage(boolean showMileage) {
        this.showMileage = showMileage;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }

    public boolean isShowWorkAdjust() {
        return showWorkAdjust;
    }

    public void setShowWorkAdjust(boolean showWorkAdjust) {
        this.showWorkAdjust = showWorkAdjust;
    }

    public boolean isShowAmount() {
        return showAmount;
    }

    public void setShowAmount(boolean showAmount) {
        this.showAmount = showAmount;
    }

    /**
     * The live payment list. Adding a Payment through it does not change paid or dueAmount.
     */
    public List<Payment> getPayments() {
        return payments;
    }

    public void setPayments(List<Payment> payments) {
        this.payments = payments;
    }

    public double getExpenseTotal() {
        return expenseTotal;
    }

    public void setExpenseTotal(double expenseTotal) {
        this.expenseTotal = expenseTotal;
    }

    public double getTimeTotal() {
        return timeTotal;
    }

    public void setTimeTotal(double timeTotal) {
        this.timeTotal = timeTotal;
    }

    public String getPaidDate() {
        return paidDate;
    }

    public void setPaidDate(String paidDate) {
        this.paidDate = paidDate;
    }

    public int getTotalMinute() {
        return totalMinute;
    }

    public void setTotalMinute(int totalMinute) {
        this.totalMinute = totalMinute;
    }

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }

    public List<Time> getTimes() {
        return times;
    }

    public void setTimes(List<Time> times) {
        this.times = times;
    }

    /**
     * The getter keeps the field's name isPicked, while the setter is setPicked.
     */
    public boolean isPicked() {
        return isPicked;
    }

    public void setPicked(boolean isPicked) {
        this.isPicked = isPicked;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }

    public double getMileageTotal() {
        return mileageTotal;
    }

    public void setMileageTotal(double mileageTotal) {
        this.mileageTotal = mileageTotal;
    }

    public double getDiscountAmt() {
        return discountAmt;
    }

    public void setDiscountAmt(double discountAmt) {
        this.discountAmt = discountAmt;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(double discountRate) {
        this.discountRate = discountRate;
    }

    public double getTaxAmt1() {
        return taxAmt1;
    }

    public void setTaxAmt1(double taxAmt1) {
        this.taxAmt1 = taxAmt1;
    }

    public double getTaxRate1() {
        return taxRate1;
    }

    public void setTaxRate1(double taxRate1) {
        this.taxRate1 = taxRate1;
    }

    public String getTaxName1() {
        return taxName1;
    }

    public void setTaxName1(String taxName1) {
        this.taxName1 = taxName1;
    }

    public double getTaxAmt2() {
        return taxAmt2;
    }

    public void setTaxAmt2(double taxAmt2) {
        this.taxAmt2 = taxAmt2;
    }

    public double getTaxRate2() {
        return taxRate2;
    }

    public void setTaxRate2(double taxRate2) {
        this.taxRate2 = taxRate2;
    }

    public String getTaxName2() {
        return taxName2;
    }

    public void setTaxName2(String taxName2) {
        this.taxName2 = taxName2;
    }

    public double getTaxAmt3() {
        return taxAmt3;
    }

    public void setTaxAmt3(double taxAmt3) {
        this.taxAmt3 = taxAmt3;
    }

    public double getTaxRate3() {
        return taxRate3;
    }

    public void setTaxRate3(double taxRate3) {
        this.taxRate3 = taxRate3;
    }

    public String getTaxName3() {
        return taxName3;
    }

    public void setTaxName3(String taxName3) {
        this.taxName3 = taxName3;
    }

    public double getMileageTaxTotal() {
        return mileageTaxTotal;
    }

    public void setMileageTaxTotal(double mileageTaxTotal) {
        this.mileageTaxTotal = mileageTaxTotal;
    }

    public double getExpenseTaxTotal() {
        return expenseTaxTotal;
    }

    public void setExpenseTaxTotal(double expenseTaxTotal) {
        this.expenseTaxTotal = expenseTaxTotal;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    /**
     * A raw short code, stored without range checks.
     */
    public short getPaymentTerms() {
        return paymentTerms;
    }

    public void setPaymentTerms(short paymentTerms) {
        this.paymentTerms = paymentTerms;
    }

    public short getActivity() {
        return activity;
    }

    public void setActivity(short activity) {
        this.activity = activity;
    }

    public String getPdfFile() {
        return pdfFile;
    }

    public void setPdfFile(String pdfFile) {
        this.pdfFile = pdfFile;
    }

    public String getPdfTitle() {
        return pdfTitle;
    }

    public void setPdfTitle(String pdfTitle) {
        this.pdfTitle = pdfTitle;
    }

    public short getTaxWay() {
        return taxWay;
    }

    public void setTaxWay(short taxWay) {
        this.taxWay = taxWay;
    }

    /**
     * Returns "" on a new invoice, not null; a parceled copy returns whatever was written.
     */
    public String getTaxIdsHour() {
        return taxIdsHour;
    }

    public void setTaxIdsHour(String taxIdsHour) {
        this.taxIdsHour = taxIdsHour;
    }

    public String getTaxIdsExpense() {
        return taxIdsExpense;
    }

    public void setTaxIdsExpense(String taxIdsExpense) {
        this.taxIdsExpense = taxIdsExpense;
    }

    public String getTaxIdsMileage() {
        return taxIdsMileage;
    }

    public void setTaxIdsMileage(String taxIdsMileage) {
        this.taxIdsMileage = taxIdsMileage;
    }

    /**
     * Writes every field, including mileage and the ones toString skips, in the order the Parcel
     * constructor reads them. The flags are handed on to the nested Parcelables.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.invoiceNum);
        dest.writeLong(this.profileId);
        // writeParcelable also records the class name, so the reader can choose the right CREATOR.
        // A null is written as a marker and reads back as null.
        dest.writeParcelable(this.client, flags);
        dest.writeParcelable(this.profile, flags);
        // Typed lists store a count and the elements without class names, which is why the reader
        // must name each CREATOR. A null list is written as a marker and reads back as null.
        dest.writeTypedList(this.times);
        dest.writeTypedList(this.expenses);
        dest.writeTypedList(this.mileages);
        dest.writeTypedList(this.timeBreaks);
        dest.writeTypedList(this.payments);
        dest.writeInt(this.totalMinute);
        dest.writeDouble(this.subtotal);
        dest.writeDouble(this.timeTotal);
        dest.writeDouble(this.expenseTotal);
        dest.writeDouble(this.expenseTaxTotal);
        dest.writeDouble(this.mileageTotal);
        dest.writeDouble(this.mileage);
        dest.writeDouble(this.mileageTaxTotal);
        dest.writeDouble(this.total);
        dest.writeDouble(this.paid);
        dest.writeDouble(this.dueAmount);
        dest.writeLong(this.clientId);
        dest.writeString(this.clientName);
        dest.writeString(this.comments);
        dest.writeString(this.description);
        dest.writeString(this.paymentDetail);
        dest.writeString(this.createDate);
        dest.writeString(this.dueDate);
        // Shorts widen to int here; the reader casts them back.
        dest.writeInt(this.status);
        dest.writeInt(this.activity);
        // Booleans go out as one byte each, 1 or 0, and are read back with != 0.
        dest.writeByte((byte) (this.archive ? 1 : 0));
        dest.writeString(this.pdfFile);
        dest.writeString(this.pdfTitle);
        dest.writeDouble(this.discountAmt);
        dest.writeDouble(this.discountRate);
        dest.writeDouble(this.surchargeRate);
        dest.writeDouble(this.surchargeAmt);
        dest.writeString(this.taxNum);
        dest.writeInt(this.taxWay);
        dest.writeString(this.taxIdsHour);
        dest.writeString(this.taxIdsExpense);
        dest.writeString(this.taxIdsMileage);
        dest.writeDouble(this.taxAmt1);
        dest.writeDouble(this.taxRate1);
        dest.writeString(this.taxName1);
        dest.writeDouble(this.taxAmt2);
        dest.writeDouble(this.taxRate2);
        dest.writeString(this.taxName2);
        dest.writeDouble(this.taxAmt3);
        dest.writeDouble(this.taxRate3);
        dest.writeString(this.taxName3);
        dest.writeInt(this.paymentTerms);
        // String.valueOf writes the constant name, for example "DATE". For a null field it writes
        // "null".
        dest.writeString(String.valueOf(this.groupByFirst));
        dest.writeString(String.valueOf(this.groupBySecond));
        dest.writeString(String.valueOf(this.reportType));
        dest.writeByte((byte) (this.showBreak ? 1 : 0));
        dest.writeByte((byte) (this.showOverTime ? 1 : 0));
        dest.writeByte((byte) (this.showRate ? 1 : 0));
        dest.writeByte((byte) (this.showProject ? 1 : 0));
        dest.writeByte((byte) (this.showClient ? 1 : 0));
        dest.writeByte((byte) (this.showNote ? 1 : 0));
        dest.writeByte((byte) (this.showRemark ? 1 : 0));
        dest.writeByte((byte) (this.showWork ? 1 : 0));
        dest.writeByte((byte) (this.showTimeInOut ? 1 : 0));
        dest.writeByte((byte) (this.showExpense ? 1 : 0));
        dest.writeByte((byte) (this.showMileage ? 1 : 0));
        dest.writeByte((byte) (this.showTag ? 1 : 0));
        dest.writeByte((byte) (this.showWorkAdjust ? 1 : 0));
        dest.writeByte((byte) (this.showAmount ? 1 : 0));
        dest.writeByte((byte) (this.showBreakRecord ? 1 : 0));
        dest.writeByte((byte) (this.showExpenseRecord ? 1 : 0));
        dest.writeByte((byte) (this.showMileageRecord ? 1 : 0));
        dest.writeByte((byte) (this.showCompany ? 1 : 0));
        dest.writeByte((byte) (this.showPaidDetail ? 1 : 0));
        dest.writeByte((byte) (this.showTotalAmount ? 1 : 0));
        // Must stay second to last, matching the reader, with isPicked as the final byte.
        dest.writeString(this.paidDate);
        dest.writeByte((byte) (this.isPicked ? 1 : 0));
    }

    /**
     * Builds a separate Invoice by writing this one into a pooled Parcel and reading it back.
     * Every parceled field carries over and nested objects come from their own CREATORs, so any
     * field writeToParcel skipped would be lost in the copy.
     */
    public Invoice clone() {
        // obtain takes a Parcel from the system pool. It must be recycled once and not touched
        // afterwards.
        Parcel invoiceParcel = Parcel.obtain();
        // writeValue records a type tag and the class name before calling writeToParcel, so
        // readValue can find CREATOR.
        invoiceParcel.writeValue(this);
        // Rewinds to the start. Without it, reading would begin after the written data and fail.
        invoiceParcel.setDataPosition(0);
        // The class loader lets readValue resolve Invoice and its CREATOR; the cast holds because
        // the value just written is an Invoice.
        Invoice t = (Invoice) invoiceParcel.readValue(Invoice.class.getClassLoader());
        // Recycling only after the read keeps the data valid while it is decoded. The new Invoice
        // keeps no reference to this Parcel, since its constructor only copies values out.
        invoiceParcel.recycle();
        return t;
    }

}
