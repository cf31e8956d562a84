package app.dao;

import app.core.TaskRunner;

/**
 * 按ID执行删除的任务
 *
 * <p>通过发票任务对象的 DAO 删除指定ID的记录。
 */
public final class TimeDeleteTask2 implements TaskRunner.Task {

    public final InvoiceTask model;
    public final long id;

    /**
     * 构造方法
     *
     * @param model 发票任务对象，包含发票表操作方法
     * @param id    要删除的记录ID
     */
    public TimeDeleteTask2(InvoiceTask model, long id) {
        this.model = model;
        this.id = id;
    }

    /**
     * 执行删除操作
     */
    @Override
    public final void run() {
        // The id goes straight to deleteInvoice, and nothing checks first that the record exists.
        model.invoiceDao.deleteInvoice(id);
    }
}
