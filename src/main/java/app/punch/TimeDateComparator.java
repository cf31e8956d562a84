/*
 * Orders Time rows by date1, then time1, both compared as strings. Rows with no date1 sort first,
 * and two such rows compare equal.
 */
package app.punch;

import com.dormevo.time.bean.Time;

import java.util.Comparator;

public final class TimeDateComparator implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        Time time = (Time) obj;
        Time time2 = (Time) obj2;
        if (time.getDate1() == null) {
            return time2.getDate1() == null ? 0 : -1;
        }
        if (time2.getDate1() == null) {
            return 1;
        }
        // String order matches date order only while all date1 values share one fixed-width
        // format.
        int compareTo = time.getDate1().compareTo(time2.getDate1());
        return compareTo == 0 ? time.getTime1().compareTo(time2.getTime1()) : compareTo;
    }
}
