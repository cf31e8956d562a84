/*
 * Carries the label text an invoice uses for each of its captions and column headings. Examples
 * are title, dates, totals, payment details, line descriptions and registration number. It is a
 * plain mutable holder with one private String field per label and a getter and setter for each.
 * It is not Parcelable, does no checking or formatting, and holds no numbers. Callers fill it
 * through the setters and read it back through the getters. toString is the only derived output.
 */
package com.dormevo.time.bean;

public class InvoiceFieldName {

    /**
     * Every label field starts as null and stays null until its setter runs, so getters may return
     * null.
     */
    private String title;
    private String invoiceNum;
    private String billTo;
    private String from;
    private String invoiceDate;
    private String dueDate;
    /**
     * The money labels, from subtotal through totalDue, are caption strings, not amounts. No
     * arithmetic uses them here.
     */
    private String subtotal;
    private String total;
    private String discount;
    private String surcharge;
    private String taxNum;
    private String paid;
    private String totalDue;
    private String paymentDetail;
    /**
     * The description labels and the rate, breaks, overTime, work and amount labels are plain
     * strings like the rest.
     */
    private String timeDescription;
    private String expenseDescription;
    private String mileageDescription;
    private String mileage;
    private String breakDescription;
    private String rate;
    private String breaks;
    private String overTime;
    private String work;
    private String amount;
    private String registrationNum;

    public String getTitle() {
        return title;
    }

    /**
     * Each setter stores the reference as given, with no null check, trimming or copy. The same
     * holds for every setter below.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getBillTo() {
        return billTo;
    }

    public void setBillTo(String billTo) {
        this.billTo = billTo;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getSurcharge() {
        return surcharge;
    }

    public void setSurcharge(String surcharge) {
        this.surcharge = surcharge;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public void setTaxNum(String taxNum) {
        this.taxNum = taxNum;
    }

    /**
     * Returns the caption text for the paid line, not a payment state.
     */
    public String getPaid() {
        return paid;
    }

    public void setPaid(String paid) {
        this.paid = paid;
    }

    public String getTotalDue() {
        return totalDue;
    }

    public void setTotalDue(String totalDue) {
        this.totalDue = totalDue;
    }

    public String getPaymentDetail() {
        return paymentDetail;
    }

    public void setPaymentDetail(String paymentDetail) {
        this.paymentDetail = paymentDetail;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }

    public String getExpenseDescription() {
        return expenseDescription;
    }

    public void setExpenseDescription(String expenseDescription) {
        this.expenseDescription = expenseDescription;
    }

    public String getMileageDescription() {
        return mileageDescription;
    }

    public void setMileageDescription(String mileageDescription) {
        this.mileageDescription = mileageDescription;
    }

    public String getMileage() {
        return mileage;
    }

    public void setMileage(String mileage) {
        this.mileage = mileage;
    }

    public String getBreakDescription() {
        return breakDescription;
    }

    public void setBreakDescription(String breakDescription) {
        this.breakDescription = breakDescription;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getBreaks() {
        return breaks;
    }

    public void setBreaks(String breaks) {
        this.breaks = breaks;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public String getWork() {
        return work;
    }

    public void setWork(String work) {
        this.work = work;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRegistrationNum() {
        return registrationNum;
    }

    public void setRegistrationNum(String registrationNum) {
        this.registrationNum = registrationNum;
    }

    /**
     * Builds a one-line dump of all label fields. A null label appears as null inside the quotes.
     */
    @Override
    public String toString() {
        // The billTo value is printed under the label client, so log output shows that word rather
        // than the field name.
        return "InvoiceFieldName{" + "title='" + title + '\'' + ", invoiceNum='" + invoiceNum +
                '\'' + ", client='" + billTo + '\'' + ", from='" + from + '\'' + ", invoiceDate='" +
                invoiceDate + '\'' + ", dueDate='" + dueDate + '\'' + ", subtotal='" + subtotal +
                '\'' + ", total='" + total + '\'' + ", discount='" + discount + '\'' +
                ", surcharge='" + surcharge + '\'' + ", taxNum='" + taxNum + '\'' + ", paid='" +
                paid + '\'' + ", totalDue='" + totalDue + '\'' + ", paymentDetail='" +
                paymentDetail + '\'' + ", timeDescription='" + timeDescription + '\'' +
                ", expenseDescription='" + expenseDescription + '\'' + ", mileageDescription='" +
                mileageDescription + '\'' + ", mileage='" + mileage + '\'' + ", breakDescription='" +
                breakDescription + '\'' + ", rate='" + rate + '\'' + ", breaks='" + breaks + '\'' +
                ", overTime='" + overTime + '\'' + ", work='" + work + '\'' + ", amount='" + amount +
                '\'' + ", registrationNum='" + registrationNum + '\'' + '}';
    }
}
