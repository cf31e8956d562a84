package app.data;

import app.task.AsyncTaskRunner;

import com.dormevo.time.bean.Time;

import java.util.List;

/**
 * The time entries not yet linked to any invoice that match a filter. The filter is SQL text that
 * starts with " and ...", as the time picker builds it.
 */
public final class TimesQuery implements AsyncTaskRunner.Query<List<Time>> {
    public final TimeRepository repository;
    public final String filter;

    public TimesQuery(TimeRepository repository, String filter) {
        this.repository = repository;
        this.filter = filter;
    }

    @Override
    public final List<Time> run() {
        String where = "rowid not in (select timeId from INVOICE_TIME)" + (filter != null ? filter : "");
        return repository.query(where, "date1", true, false);
    }
}
