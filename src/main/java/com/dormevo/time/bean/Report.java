/*
 * Plain mutable holder for one row of report figures: a period (year, month and date), a name,
 * hours, amounts, counts, a color and an archive flag. It has no constructor and no logic of its
 * own, so its fields start at zero, false or null until they are set. Every setter stores its
 * value as given, with no range or sign check.
 */
package com.dormevo.time.bean;

public class Report {

    private int year;
    private int month;
    private String date;
    private String name;
    private double hour;
    private double amount;
    private int count;
    private int clientCount;
    private int invoiceCount;
    private double taxAmount;
    private double paidAmount;
    private int color;
    private boolean archive;

    public double getAmount() {
        return amount;
    }

    public int getClientCount() {
        return clientCount;
    }

    public int getCount() {
        return count;
    }

    public String getDate() {
        return date;
    }

    public double getHour() {
        return hour;
    }

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public int getMonth() {
        return month;
    }

    public String getName() {
        return name;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public int getYear() {
        return year;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setClientCount(int clientCount) {
        this.clientCount = clientCount;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public void setInvoiceCount(int invoiceCount) {
        this.invoiceCount = invoiceCount;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPaidAmount(double paidAmount) {
        this.paidAmount = paidAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isArchive() {
        return archive;
    }

    public void setArchive(boolean archive) {
        this.archive = archive;
    }

    /**
     * Builds a debug string of every field except color and archive, which are not printed. An
     * unset date or name appears as null inside the quotes.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("Report{");
        sb.append("year=").append(year);
        sb.append(", month=").append(month);
        sb.append(", date='").append(date).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", hour=").append(hour);
        sb.append(", amount=").append(amount);
        sb.append(", count=").append(count);
        sb.append(", clientCount=").append(clientCount);
        sb.append(", invoiceCount=").append(invoiceCount);
        sb.append(", taxAmount=").append(taxAmount);
        sb.append(", paidAmount=").append(paidAmount);
        sb.append('}');
        return sb.toString();
    }
}
