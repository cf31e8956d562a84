package app.core.time.dao;

/**
 * Sums the amounts (time, expense and mileage) of the TIMES rows between the two date bounds per
 * month, under the extra condition the chart adds, into the ChartDao's amountMap.
 */
public final class AmountChartTask extends MonthSumChartTask {

    public AmountChartTask(ChartDao chartDao, String startDate, String endDate, String condition) {
        super(chartDao, startDate, endDate, condition);
    }

    @Override
    public void run() {
        chartDao.amountMap = sumByMonth("amount+expenseAmount+mileageAmount", "totalAmt", false);
    }
}
