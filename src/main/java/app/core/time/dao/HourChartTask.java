package app.core.time.dao;

import java.util.HashMap;
import java.util.Map;

/**
 * Sums the worked minutes (working plus overtime) of the TIMES rows between the two date bounds
 * per month, under the extra condition the chart adds, into the ChartDao's hourMap.
 */
public final class HourChartTask extends MonthSumChartTask {

    public HourChartTask(ChartDao chartDao, String startDate, String endDate, String condition) {
        super(chartDao, startDate, endDate, condition);
    }

    @Override
    public void run() {
        Map<String, Integer> map = new HashMap<>();
        for (Map.Entry<String, Double> entry : sumByMonth("working+overTime", "totalHour", true).entrySet()) {
            map.put(entry.getKey(), entry.getValue().intValue());
        }
        chartDao.hourMap = map;
    }
}
