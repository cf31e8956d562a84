package ads_mobile_sdk;

import android.content.Context;

import com.dormevo.time.R;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Time;

import java.util.ArrayList;
import java.util.List;

/**
 * Calendar summaries of time entries: the entries of a date range and their hours, amount,
 * status and project colors.
 */
public final class TimeReports {

    private TimeReports() {
    }

    /**
     * The entries whose date1 ("yyyy-MM-dd") lies from startDate to endDate, both included, in
     * list order.
     */
    public static List<Time> timesOnDate(List<Time> times, String startDate, String endDate) {
        List<Time> result = new ArrayList<>();
        for (Time time : times) {
            String date = time.getDate1();
            if (date == null) {
                continue;
            }
            // date1 may carry a time after the day; only the day is compared.
            String day = date.length() > 10 ? date.substring(0, 10) : date;
            if (day.compareTo(startDate) >= 0 && day.compareTo(endDate) <= 0) {
                result.add(time);
            }
        }
        return result;
    }

    /**
     * Sums the entries. Total hours are work minutes plus, with withOverTime, overtime minutes;
     * the amount counts expenses and mileage as well when withAmount. With a context, each
     * entry's project color is collected once (entries with no color get primary_text) into
     * projectColorList, or a new list when that is null. The status kept is the first of 0, 1,
     * 2, 5, 3 that any entry has (3 for none).
     */
    public static CalendarInfo summarize(List<Time> times, Context context, List<Integer> projectColorList,
            boolean day, boolean withOverTime, boolean withAmount) {
        CalendarInfo info = new CalendarInfo();
        List<Integer> colors = projectColorList != null ? projectColorList : new ArrayList<Integer>();
        int timeStatus = 3;
        int workHour = 0;
        int overTime = 0;
        int breakTime = 0;
        double amount = 0;
        for (Time t : times) {
            if (context != null) {
                int color = t.getProjectColor() != 0 ? t.getProjectColor()
                        : context.getResources().getColor(R.color.primary_text);
                if (!colors.contains(color)) {
                    colors.add(color);
                }
            }
            int status = t.getStatus();
            if (timeStatus != status) {
                if (status == 0 || timeStatus == 0) {
                    timeStatus = 0;
                } else if (status == 1 || timeStatus == 1) {
                    timeStatus = 1;
                } else if (status == 2 || timeStatus == 2) {
                    timeStatus = 2;
                } else if (status == 5 || timeStatus == 5) {
                    timeStatus = 5;
                } else if (status == 3 || timeStatus == 3) {
                    timeStatus = 3;
                }
            }
            workHour += t.getWorking();
            overTime += t.getOverTimeHour();
            breakTime += t.getBreaks();
            amount += t.getAmount();
            if (withAmount) {
                amount += t.getExpenseAmount() + t.getMileageAmount();
            }
        }
        info.setDay(day);
        info.setWorkHour(workHour);
        info.setOverTime(overTime);
        info.setBreakTime(breakTime);
        info.setTotalHour(withOverTime ? workHour + overTime : workHour);
        info.setAmount(amount);
        info.setTimeStatus(timeStatus);
        info.setRecordNum(times.size());
        info.setProjectColorList(colors);
        return info;
    }
}
