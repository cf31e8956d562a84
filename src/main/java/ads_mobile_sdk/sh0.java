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
     * Puts the default project (with its client, times and breaks), description and remark from
     * the settings onto a new time entry, as ReportUtils.applyDefaultsToTime does.
     */
    public static void w(app.punch.PunchPreferences settings, app.dao.ProjectService projectService,
            app.data.ClientDao clientDao, Time time) {
        ReportUtils.applyDefaultsToTime(new app.export.PreferenceStore(settings.context), projectService,
                new app.dao.ClientDao(settings.context), time);
    }

    /**
     * The name of a time entry's status (0 open, 1 follow up, 2 invoiced, 3 paid) from R.array.timeStatus.
     */
    public static String q(int status) {
        return com.dormevo.time.FinanceApp.instance.getResources()
                .getStringArray(com.dormevo.time.R.array.timeStatus)[status];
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
    /** The text describing the active filter (names, then the other filter kinds); "" for none. */
    public static String l(com.dormevo.time.bean.FilterList filter, android.content.Context context) {
        return ReportUtils.describeFilter(filter, context.getResources());
    }

    /** The where condition for the entries between the two dates that pass the calendar filter. */
    public static String j(com.dormevo.time.bean.Filter filter, String startDate, String endDate) {
        return ReportUtils.buildFilterWhereClause(filter, startDate, endDate);
    }

    /** The text describing the active calendar filter; "" for none. */
    public static String k(com.dormevo.time.bean.Filter filter, android.content.Context context) {
        return ReportUtils.describeFilter(filter, context.getResources());
    }

    /** The where condition for the entries between the two dates that pass the filter. */
    public static String m(com.dormevo.time.bean.FilterList filter, String startDate, String endDate) {
        return ReportUtils.buildFilterWhereClause(filter, startDate, endDate);
    }

    /**
     * The entries grouped for a sectioned list: each group (type 1 by date1, 2 by project name, 3
     * by client name, in first-seen order) is led by a header row (data type 1) holding the
     * group's amount, expense, mileage, working and overtime sums. The amounts are all in the
     * currency of currencyCode, so the sums need no conversion.
     */
    public static java.util.List<Time> t(int type, java.util.List<Time> times, String currencyCode) {
        java.util.Map<String, java.util.List<Time>> groups = new java.util.LinkedHashMap<>();
        for (Time time : times) {
            String key = type == 2 ? time.getProjectName() : type == 3 ? time.getClientName() : time.getDate1();
            java.util.List<Time> group = groups.get(key);
            if (group == null) {
                group = new java.util.ArrayList<>();
                groups.put(key, group);
            }
            time.setDataType(0);
            group.add(time);
        }
        java.util.List<Time> result = new java.util.ArrayList<>();
        for (java.util.List<Time> group : groups.values()) {
            Time header = group.get(0).clone();
            header.setDataType(1);
            double amount = 0, expenseAmount = 0, mileageAmount = 0;
            int working = 0, overTime = 0;
            for (Time time : group) {
                amount += time.getAmount();
                expenseAmount += time.getExpenseAmount();
                mileageAmount += time.getMileageAmount();
                working += time.getWorking();
                overTime += time.getOverTimeHour();
            }
            header.setAmount(amount);
            header.setExpenseAmount(expenseAmount);
            header.setMileageAmount(mileageAmount);
            header.setWorking(working);
            header.setOverTimeHour(overTime);
            result.add(header);
            result.addAll(group);
        }
        return result;
    }

    /**
     * True when the context shows the night (dark) theme.
     */
    public static boolean u(android.content.Context context) {
        int nightMode = context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return nightMode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Shows the overtime rule's name as the only row of the flexbox; a null rule leaves it empty.
     */
    public static void x(android.content.Context context, com.google.android.flexbox.FlexboxLayout flexbox,
            com.dormevo.time.bean.OverTime overTime) {
        flexbox.removeAllViews();
        if (overTime == null) {
            return;
        }
        android.view.View view = android.view.LayoutInflater.from(context)
                .inflate(com.dormevo.time.R.layout.inflate_time_name, flexbox, false);
        android.widget.TextView nameView = view.findViewById(com.dormevo.time.R.id.tvName);
        nameView.setText(overTime.getName());
        flexbox.addView(view);
    }

    /**
     * After the project was deleted or archived: drops it from the stored selected project, the
     * punch project and the time list's project filter.
     */
    public static void h(android.content.Context context, Project project) {
        app.report.SettingsPrefs preferences = new app.report.SettingsPrefs(context);
        if (project.getId() == preferences.getLong("prefProjectId", 0L)) {
            preferences.putLong("prefProjectId", 0L);
        }
        if (project.getId() == preferences.getPunchProjectId()) {
            preferences.putLong("prefPunchProjectId", 0L);
            preferences.putString("prefPunchProjectName", "");
        }
        if (preferences.getTimeFilter().getProjectNames().contains(project.getName())) {
            preferences.putString("prefFilterTimeProjectNames", "");
        }
    }

    /**
     * After the client was deleted or archived: drops it from the punch client and the time
     * list's client filter.
     */
    public static void g(android.content.Context context, com.dormevo.time.bean.Client client) {
        app.report.SettingsPrefs preferences = new app.report.SettingsPrefs(context);
        if (client.getId() == preferences.getLong("prefPunchClientId", 0L)) {
            preferences.putLong("prefPunchClientId", 0L);
            preferences.putString("prefPunchClientName", "");
        }
        if (preferences.getTimeFilter().getClientNames().contains(client.getName())) {
            preferences.putString("prefFilterTimeClientNames", "");
        }
    }
    /**
     * The sums of the entries as TimeReports.summarize makes them, with totalAmount set to the
     * amount and paidAmount to the part of it from paid entries (status 3).
     */
    public static com.dormevo.time.bean.CalendarInfo e(java.util.List<Time> times, android.content.Context context,
            java.util.List<Integer> projectColorList, boolean day, boolean withOverTime, boolean withAmount) {
        com.dormevo.time.bean.CalendarInfo info = TimeReports.summarize(times, context, projectColorList, day,
                withOverTime, withAmount);
        double paidAmount = 0;
        for (Time time : times) {
            if (time.getStatus() == 3) {
                paidAmount += time.getAmount();
                if (withAmount) {
                    paidAmount += time.getExpenseAmount() + time.getMileageAmount();
                }
            }
        }
        info.setTotalAmount(info.getAmount());
        info.setPaidAmount(paidAmount);
        return info;
    }

    /**
     * Keeps the folder picked in the document-tree picker: takes the persistable read and write
     * grant on it and stores its URI as the export folder (prefExportFolderUri).
     */
    public static void v(android.content.Context context, android.content.Intent data) {
        android.net.Uri treeUri = data.getData();
        if (treeUri == null) {
            return;
        }
        int takeFlags = data.getFlags() & (android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
                | android.content.Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        context.getContentResolver().takePersistableUriPermission(treeUri, takeFlags);
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("prefExportFolderUri", treeUri.toString()).apply();
    }
}
