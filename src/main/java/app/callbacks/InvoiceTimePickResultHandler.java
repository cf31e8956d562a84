/*
 * Applies a time-pick result to an invoice. It stores the picked entries and project on the
 * invoice data fragment, sorts them by date, and then rebuilds every total. These are billable
 * time amount and minutes, billable expenses and mileage loaded for those entries, optional break
 * rows, the subtotal, and the discount and surcharge. It then refreshes the total views and
 * finishes with the fragment's own total and discount display. The same class also serves as a
 * chart-ready listener, and target must match the method in use because each method casts it
 * directly.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.github.mikephil.charting.charts.PieChart;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.view.InvoiceAddDataFragment;
import com.dormevo.time.view.StatisticAbstractFragment;
import com.dormevo.time.view.StatisticPieChartFragment;

import app.util.DurationFormatter;
import app.data.ClientRepo;
import app.data.ExpenseLoader;
import app.data.ExpenseRepo;
import app.data.TimeBreakListQuery;
import app.data.TimeBreakRepository;
import app.data.TimeMileagesQuery;
import app.task.AsyncTaskRunner;
import app.punch.TimeDateComparator;
import util.ChartBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Callback for two interfaces, each used with its own kind of {@link #target}:
 *
 * <ul>
 *   <li>{@link #onActivityResult(ActivityResult)} handles the time-pick result on
 *       {@link com.dormevo.time.InvoiceAddActivity} and recomputes the invoice totals.</li>
 *   <li>{@link #onChartReady(PieChart)} shows a built chart on a statistics
 *       fragment.</li>
 * </ul>
 */
public final class InvoiceTimePickResultHandler implements ActivityResultCallback<ActivityResult>,
        ChartBuilder.OnChartReadyListener {
    /**
     * Holds either an InvoiceAddActivity, for onActivityResult, or a StatisticPieChartFragment,
     * for onChartReady.
     */
    public final Object target;

    public InvoiceTimePickResultHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public void onChartReady(PieChart chartView) {
        StatisticAbstractFragment
                statisticPieChartFragment =
                (StatisticPieChartFragment) target;
        // Clearing first leaves the layout holding only the newly built chart.
        statisticPieChartFragment.chartLayout.removeAllViews();
        statisticPieChartFragment.chartLayout.addView(chartView);
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        com.dormevo.time.InvoiceAddActivity act = (com.dormevo.time.InvoiceAddActivity) target;
        ActivityResult result = (ActivityResult) activityResult;
        // -1 is Activity.RESULT_OK; a cancelled pick leaves the invoice and fragment untouched.
        if (result.getResultCode() == -1) {
            act.newTimes = true;
            Bundle b = result.getData().getExtras();
            ArrayList<Time> timePick = b.getParcelableArrayList("timePick");
            Project p = b.getParcelable("project");
            InvoiceAddDataFragment frag = act.dataFragment;
            frag.timeEntries = timePick;
            frag.project = p;
            // frag.timeEntries is the same list object, so sorting here also orders the fragment's
            // list before it goes onto the invoice.
            Collections.sort(timePick, new TimeDateComparator());
            frag.invoice.setTimes(frag.timeEntries);
            double timeTotal = 0.0;
            int totalMinute = 0;
            // Only billable entries count. For example, entries with work amounts 100.0 and 50.0,
            // where the second is non-billable, give timeTotal 100.0. Minutes add getWorking()
            // plus getOverTimeHour() of each billable entry.
            for (Time time : frag.invoice.getTimes()) {
                if (!time.isNonBillable()) {
                    timeTotal += time.getWorkAmount();
                    totalMinute += time.getWorking() + time.getOverTimeHour();
                }
            }
            ExpenseRepo expenseRepo = frag.itemRepo;
            List<Time> times = frag.invoice.getTimes();
            // Loads expenses for the invoice's times with the clause nonbillable = 0, so only
            // billable expenses enter the totals. Its result is used immediately below.
            List<Expense> listExpense = (List<Expense>)
                    AsyncTaskRunner.call(new ExpenseLoader(expenseRepo, times,
                    "nonbillable = 0"));
            double expenseTotal = 0.0;
            double taxedExpenseTotal = 0.0;
            // Every loaded expense adds to expenseTotal; taxable ones also add their amount to
            // taxedExpenseTotal.
            for (Expense expense : listExpense) {
                expenseTotal += expense.getAmount();
                if (expense.isTaxable()) {
                    taxedExpenseTotal += expense.getAmount();
                }
            }
            frag.invoice.setExpenses(listExpense);
            ClientRepo clientRepo = frag.clientRepo;
            List<Time> times2 = frag.invoice.getTimes();
            List<Mileage> listMileage = (List<Mileage>)
                    AsyncTaskRunner.call(new TimeMileagesQuery(clientRepo, times2,
                            "nonbillable = 0"));
            double mileageTotal = 0.0;
            double taxedMileageTotal = 0.0;
            double mileageTotal2 = 0.0;
            // mileageTotal sums money amounts while mileageTotal2 sums distance; taxable entries
            // also add their amount to taxedMileageTotal.
            for (Mileage mileage : listMileage) {
                mileageTotal += mileage.getAmount();
                mileageTotal2 += mileage.getMileage();
                if (mileage.isTaxable()) {
                    taxedMileageTotal += mileage.getAmount();
                }
            }
            frag.invoice.setMileages(listMileage);
            // Break rows are reloaded only when the invoice shows both breaks and in/out times and
            // the settings use break time; otherwise the invoice's break list is not touched here.
            if (frag.invoice.isShowBreak() && frag.invoice.isShowTimeInOut() &&
                    frag.settings.useBreakTime()) {
                TimeBreakRepository timeBreakRepository =
                        frag.timeBreakRepo;
                List<Time> times3 = frag.invoice.getTimes();
                frag.invoice.setTimeBreaks((List<TimeBreak>)
                        AsyncTaskRunner.call(new
                                TimeBreakListQuery(timeBreakRepository, times3)));
            }
            frag.invoice.setExpenseTotal(expenseTotal);
            frag.invoice.setExpenseTaxTotal(taxedExpenseTotal);
            frag.invoice.setMileageTotal(mileageTotal);
            frag.invoice.setMileage(mileageTotal2);
            frag.invoice.setMileageTaxTotal(taxedMileageTotal);
            frag.invoice.setTimeTotal(timeTotal);
            frag.invoice.setTotalMinute(totalMinute);
            // Subtotal is the rounded sum of the three parts; for example, time 100.0, expenses
            // 20.5 and mileage 9.5 sum to 130.0 before rounding.
            frag.invoice.setSubtotal(DurationFormatter.round(expenseTotal +
                    mileageTotal + timeTotal));
            // Discount and surcharge are recomputed from the new subtotal only when their rate is
            // above zero; with a zero rate the stored amount is left as it was.
            if (frag.invoice.getDiscountRate() > 0.0) {
                frag.invoice.setDiscountAmt(DurationFormatter.percent(frag.invoice.getSubtotal(),
                        frag.invoice.getDiscountRate()));
            }
            if (frag.invoice.getSurchargeRate() > 0.0) {
                frag.invoice.setSurchargeAmt(DurationFormatter.percent(frag.invoice.getSubtotal(),
                        frag.invoice.getSurchargeRate()));
            }
            // Shows the currency amount followed by the billable minutes, formatted in the user's
            // time format, in parentheses.
            frag.timeTotalView.setText(
                    frag.currencyFormatter.format(frag.invoice.getTimeTotal())
                            + "(" + DurationFormatter.format(
                            frag.context,
                            frag.invoice.getTotalMinute(),
                            frag.timeFormat) + ")");
            frag.expenseTotalView.setText(
                    frag.currencyFormatter.format(frag.invoice.getExpenseTotal()));
            frag.mileageTotalView.setText(
                    frag.currencyFormatter.format(frag.invoice.getMileageTotal()));
            // Removes any earlier error on the time total now that times have been picked.
            frag.timeTotalView.setError(null);
            frag.subtotalView.setText(
                    frag.currencyFormatter.format(frag.invoice.getSubtotal()));
            // Runs after every invoice field above is set, since the final total and the discount
            // and surcharge display read those values.
            frag.recalculateTotal();
            frag.showDiscountSurcharge();
        }
    }
}
