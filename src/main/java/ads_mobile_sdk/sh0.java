package ads_mobile_sdk;

import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;

import app.export.ReportUtils;

/**
 * Helpers for time entries and client lists: the client sort order and copying a project onto a
 * time entry.
 */
public final class sh0 {
    private sh0() {
    }

    /**
     * The order by clause for the client sort type saved in prefClientSortType.
     */
    public static String o(int sortType) {
        return ReportUtils.sortOrderClause(sortType);
    }

    /**
     * The where condition for entries whose start (date1) falls between the two dates, whole days
     * included, after the given prefix (none when null).
     */
    public static String i(String prefix, String startDate, String endDate) {
        return (prefix != null ? prefix : "") + " date1>='" + startDate + " 00:00' and date1<='" + endDate + " 24:00'";
    }

    /**
     * Copies the project id, name, rounding, tags and rates onto the time.
     */
    public static void y(Time time, Project project) {
        ReportUtils.copyProjectToTime(time, project);
    }
    /**
     * A new retainer credit dated today: type 0 adds amount to the client's balance, type 1 draws
     * from it (amount negative).
     */
    public static com.dormevo.time.bean.InvoiceCredit f(long clientId, long invoiceId, long paymentId,
            int type, double amount) {
        com.dormevo.time.bean.InvoiceCredit credit = new com.dormevo.time.bean.InvoiceCredit();
        credit.setClientId(clientId);
        credit.setInvoiceId(invoiceId);
        credit.setPaymentId(paymentId);
        credit.setType(type);
        credit.setCreditAmount(amount);
        credit.setCreateDate(app.date.DateUtil.getToday());
        return credit;
    }
}
