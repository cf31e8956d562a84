package data;

import app.dao.InvoiceLoadTask;
import app.dao.InvoiceTask;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Invoice;

/**
 * Reads one stored invoice with all its rows, through InvoiceLoadTask on the given InvoiceTask;
 * gives null when no invoice has the id.
 */
public final class InvoiceQuery implements AsyncTaskRunner.Query<Invoice> {
    public final InvoiceTask loader;
    public final long invoiceId;

    public InvoiceQuery(InvoiceTask loader, long invoiceId) {
        this.loader = loader;
        this.invoiceId = invoiceId;
    }

    @Override
    public final Invoice execute() {
        new InvoiceLoadTask(loader, invoiceId).run();
        return loader.invoice;
    }
}
