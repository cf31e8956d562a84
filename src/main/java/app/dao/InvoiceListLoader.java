/*
 * Reads invoices from the invoice table into InvoiceTask.invoices, using an optional filter
 * fragment and a required order clause. Each row is copied column by column into a new Invoice.
 * Invoices with status 1 get a second query on INVOICE_PAYMENT to fill in their paid date.
 */
package app.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dormevo.time.bean.Invoice;

import java.util.ArrayList;

import app.db.DatabaseHelper;
import app.core.TaskRunner;
import query.QueryBuilder;
import strings.StringUtils;

/**
 * 按过滤条件和排序加载发票列表；已付款的发票另行查询付款日期
 */
public final class InvoiceListLoader implements TaskRunner.Task {

    public final InvoiceTask model;
    public final String filter;
    public final String order;

    public InvoiceListLoader(InvoiceTask model, String filter, String order) {
        this.model = model;
        this.filter = filter;
        this.order = order;
    }

    @Override
    public final void run() {
        DatabaseHelper dao = model.invoiceDao;
        ArrayList<Invoice> list = new ArrayList<>();
        // A filter is placed after ' where 1=1 ', so the fragment is expected to begin with a
        // connective such as 'and'. Without a filter, only the order clause follows the table
        // name.
        String sql = StringUtils.concat("select invoiceId, invoiceNum, total, paid, due, createDate, dueDate, status, activity, pdfTitle, pdfFile, clientId, clientName from invoice ",
                filter != null ? QueryBuilder.concat(" where 1=1 ", filter, " order by ", order) : StringUtils.concat(" order by ", order));
        SQLiteDatabase db = dao.db;
        Cursor cursor = db.rawQuery(sql, null);
        if (cursor.moveToFirst()) {
            do {
                Invoice invoice = new Invoice();
                // The getter indexes 0 to 12 follow the select list's column order, so adding or
                // reordering columns there means renumbering these calls.
                invoice.setId(cursor.getLong(0));
                invoice.setInvoiceNum(cursor.getString(1));
                invoice.setTotal(cursor.getDouble(2));
                invoice.setPaid(cursor.getDouble(3));
                invoice.setDueAmount(cursor.getDouble(4));
                invoice.setCreateDate(cursor.getString(5));
                invoice.setDueDate(cursor.getString(6));
                invoice.setStatus(cursor.getShort(7));
                invoice.setActivity(cursor.getShort(8));
                invoice.setPdfTitle(cursor.getString(9));
                invoice.setPdfFile(cursor.getString(10));
                invoice.setClientId(cursor.getLong(11));
                invoice.setClientName(cursor.getString(12));
                // 状态为 1 时读取付款日期
                if (invoice.getStatus() == 1) {
                    // Only the first payment row's paidDate is used. When no payment row exists,
                    // the invoice's paid date is left unset.
                    Cursor paymentCursor = db.rawQuery("select paidDate from INVOICE_PAYMENT where invoiceId = "
                            + invoice.getId(), null);
                    if (paymentCursor.moveToFirst()) {
                        invoice.setPaidDate(paymentCursor.getString(0));
                    }
                    paymentCursor.close();
                }
                list.add(invoice);
            } while (cursor.moveToNext());
        }
        cursor.close();
        model.invoices = list;
    }
}
