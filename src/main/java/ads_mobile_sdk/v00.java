package ads_mobile_sdk;

import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.FilterCalendar;
import com.dormevo.time.bean.FilterChart;
import com.dormevo.time.bean.FilterList;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Filter and date helpers of the chart and calendar screens. */
public final class v00 {

    private v00() {
    }

    /**
     * Moves the date text by amount units of the Calendar field, reading and writing it in
     * pattern; text that does not parse comes back unchanged.
     */
    public static String a(int field, int amount, String date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(format.parse(date));
            calendar.add(field, amount);
            return format.format(calendar.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    /** Record-list filter for a calendar range: every status, with the calendar's billing choice. */
    public static FilterList f(FilterCalendar filter) {
        FilterList list = copyNames(filter);
        list.setBillable(filter.isBillable());
        list.setNonBillable(filter.isNonBillable());
        return list;
    }

    /** Record-list filter for a chart range: every status, billable, non-billable as the chart. */
    public static FilterList g(FilterChart filter) {
        FilterList list = copyNames(filter);
        list.setBillable(true);
        list.setNonBillable(filter.isNonBillable());
        return list;
    }

    private static FilterList copyNames(Filter filter) {
        FilterList list = new FilterList();
        list.setStatusAll(true);
        if (filter != null) {
            list.setProjectNames(filter.getProjectNames());
            list.setClientNames(filter.getClientNames());
            list.setTagIds(filter.getTagIds());
        }
        return list;
    }
    /**
     * The tax numbers (1, 2, 3) of the checked tax chips, joined with commas, e.g. "1,3"; the chips
     * are the TaxN chips of the total, hour, expense and mileage tax groups.
     */
    public static String L(java.util.List<Integer> checkedChipIds) {
        StringBuilder sb = new StringBuilder();
        for (int id : checkedChipIds) {
            String tax = null;
            if (id == com.dormevo.time.R.id.chipTotalTax1 || id == com.dormevo.time.R.id.chipHourTax1
                    || id == com.dormevo.time.R.id.chipExpenseTax1 || id == com.dormevo.time.R.id.chipMileageTax1) {
                tax = "1";
            } else if (id == com.dormevo.time.R.id.chipTotalTax2 || id == com.dormevo.time.R.id.chipHourTax2
                    || id == com.dormevo.time.R.id.chipExpenseTax2 || id == com.dormevo.time.R.id.chipMileageTax2) {
                tax = "2";
            } else if (id == com.dormevo.time.R.id.chipTotalTax3 || id == com.dormevo.time.R.id.chipHourTax3
                    || id == com.dormevo.time.R.id.chipExpenseTax3 || id == com.dormevo.time.R.id.chipMileageTax3) {
                tax = "3";
            }
            if (tax != null) {
                if (sb.length() > 0) {
                    sb.append(',');
                }
                sb.append(tax);
            }
        }
        return sb.toString();
    }
    /** The text describing the active filter; "" for none (see sh0.l). */
    public static String p(FilterList filter, android.content.res.Resources resources) {
        return app.export.ReportUtils.describeFilter(filter, resources);
    }

    /** The where condition for the entries between the two dates that pass the filter. */
    public static String q(FilterList filter, String startDate, String endDate) {
        return app.export.ReportUtils.buildFilterWhereClause(filter, startDate, endDate);
    }

    /**
     * The entries grouped under header rows, type 1 by date, 2 by project, 3 by client (see
     * sh0.t); withHeaders false gives the entries as they are.
     */
    public static java.util.ArrayList O(int type, java.util.List<com.dormevo.time.bean.Time> times, boolean withHeaders) {
        if (!withHeaders) {
            return new java.util.ArrayList<>(times);
        }
        return new java.util.ArrayList<>(sh0.t(type, times, null));
    }
}
