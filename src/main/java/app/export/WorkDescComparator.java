/*
 * Orders ChartPieData largest first, by work hour or work amount as chosen once by timeBased; the
 * pie chart uses it to order its slices.
 */
package app.export;

import com.dormevo.time.bean.ChartPieData;

import java.util.Comparator;

/**
 * Comparator by descending order.
 *
 */
public final class WorkDescComparator implements Comparator {

    public final boolean timeBased;

    public WorkDescComparator(boolean timeBased) {
        this.timeBased = timeBased;
    }

    @Override
    public int compare(Object o1, Object o2) {
        ChartPieData definedObject1 = (ChartPieData) o1;
        ChartPieData definedObject2 = (ChartPieData) o2;
        // Returns -1 when the first value is larger, so the sort puts it first, and 0 for equal
        // values; for example, hours 5 and 3 compare to -1.
        return timeBased
                ? definedObject1.getWorkHour() > definedObject2.getWorkHour() ? -1
                        : definedObject1.getWorkHour() < definedObject2.getWorkHour() ? 1 : 0
                : definedObject1.getWorkAmount() > definedObject2.getWorkAmount() ? -1
                        : definedObject1.getWorkAmount() < definedObject2.getWorkAmount() ? 1 : 0;
    }
}
