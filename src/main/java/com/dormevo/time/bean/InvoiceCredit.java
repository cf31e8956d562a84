package com.dormevo.time.bean;

/**
 * One row of a client's retainer credit (table INVOICE_CREDIT): an amount added to the balance
 * (type 0, an overpayment) or drawn from it (type 1, a payment made from the retainer), tied to the
 * invoice and payment it came from. invoice is filled in by the screens that show it.
 */
public class InvoiceCredit {

    private long id;
    private long clientId;
    private long invoiceId;
    private long paymentId;
    private int type;
    private double creditAmount;
    private String createDate;
    private Invoice invoice;

    public InvoiceCredit() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getClientId() {
        return clientId;
    }

    public void setClientId(long clientId) {
        this.clientId = clientId;
    }

    public long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public long getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(long paymentId) {
        this.paymentId = paymentId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(double creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public Invoice getInvoice() {
        return invoice;
    }

    public void setInvoice(Invoice invoice) {
        this.invoice = invoice;
    }
}
