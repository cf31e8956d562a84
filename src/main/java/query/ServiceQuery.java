package query;

import app.dao.InvoiceLoadTask;
import app.dao.InvoiceTask;
import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Invoice;

/**
 * Loads one invoice with all its rows through the given InvoiceTask and returns it.
 */
public final class ServiceQuery implements AsyncTaskRunner.Query<Invoice> {
    public final InvoiceTask service;
    public final long invoiceId;
    public final int kind;

    public ServiceQuery(InvoiceTask service, long invoiceId, int kind) {
        this.service = service;
        this.invoiceId = invoiceId;
        this.kind = kind;
    }

    @Override
    public final Invoice execute() {
        new InvoiceLoadTask(service, invoiceId).run();
        return service.invoice;
    }
}
