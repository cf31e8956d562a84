/*
 * Orders time entries by date1 and then by time1; a null date1 sorts first, two null dates are
 * equal, and time1 is compared only when the dates tie.
 */
package app.export;

import com.dormevo.time.bean.Time;

import java.util.Comparator;

public final class TimeDateComparator implements Comparator<Time> {
    @Override // java.util.Comparator
    public final int compare(Time time, Time time2) {
        if (time.getDate1() == null) {
            return time2.getDate1() == null ? 0 : -1;
        }
        if (time2.getDate1() == null) {
            return 1;
        }
        int compareTo = time.getDate1().compareTo(time2.getDate1());
        return compareTo == 0 ? time.getTime1().compareTo(time2.getTime1()) : compareTo;
    }
}
