package app.dao;

import android.content.ContentValues;

import com.dormevo.time.bean.Invoice;

import app.db.DatabaseHelper;
import app.core.TaskRunner;

/**
 * 更新发票的活动状态
 *
 * <p>用于更新指定发票的 activity 字段。
 * 通过传入修改后的 Invoice 对象，将其 activity 值更新到数据库中。
 */
public final class InvoiceActivityUpdater implements TaskRunner.Task {

    public final InvoiceTask model;
    public final Invoice invoice;

    /**
     * 构造方法
     *
     * @param model  发票任务对象，包含发票表操作方法
     * @param invoice 已修改 activity 状态的发票对象
     */
    public InvoiceActivityUpdater(InvoiceTask model, Invoice invoice) {
        this.model = model;
        this.invoice = invoice;
    }

    /**
     * 执行发票活动状态更新
     */
    @Override
    public final void run() {
        DatabaseHelper dao = model.invoiceDao;
        ContentValues values = new ContentValues();
        // Only the activity column is written, as a short. Other changed fields of the invoice are
        // not saved.
        values.put("activity", Short.valueOf(invoice.getActivity()));
        // If no row has this invoiceId, the update changes nothing and raises no error.
        String where = "invoiceId=" + invoice.getId();
        dao.db.update("INVOICE", values, where, null);
    }
}
