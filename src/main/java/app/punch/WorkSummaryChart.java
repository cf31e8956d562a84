/*
 * Summary bar chart whose marker view shows, for the highlighted entry, the date and up to four
 * amounts: work, overtime, expense and mileage. Each amount comes from its own map, keyed by the
 * Long values in xValues, and all are formatted by the shared amount formatter with labels from
 * string resources. All four maps must be assigned before a marker is shown, since each is read on
 * every highlight.
 */
package app.punch;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dormevo.time.R;

import app.chart.BaseChart;

import app.currency.CurrencyFormatter;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class WorkSummaryChart extends ChartBase {

    /**
     * Each map holds Float values under the same Long keys; a missing key or a 0 value hides the
     * matching row in the marker.
     */
    public HashMap workByDate;
    public HashMap overTimeByDate;
    public HashMap expenseByDate;
    public HashMap mileageByDate;

    public WorkSummaryChart(Context context, int chartType, BaseChart.OnChartUpdateCallback callback) {
        super(context, chartType, callback);
    }

    public final class WorkSummaryMarkerView extends l5.h {
        public final TextView dateLabel;
        public final LinearLayout workLayout;
        public final LinearLayout overTimeLayout;
        public final LinearLayout expenseLayout;
        public final LinearLayout mileageLayout;
        public final TextView workLabel;
        public final TextView overTimeLabel;
        public final TextView expenseLabel;
        public final TextView mileageLabel;

        public WorkSummaryMarkerView(Context context) {
            // Uses the amount marker layout, which has a row layout and a label for each of the
            // four series beside the date.
            super(context, R.layout.marker_view_barchart_amount);
            dateLabel = findViewById(R.id.tvDateTime);
            workLayout = findViewById(R.id.layoutWork);
            overTimeLayout = findViewById(R.id.layoutOverTime);
            expenseLayout = findViewById(R.id.layoutExpense);
            mileageLayout = findViewById(R.id.layoutMileage);
            workLabel = findViewById(R.id.tvWork);
            overTimeLabel = findViewById(R.id.tvOverTime);
            expenseLabel = findViewById(R.id.tvExpense);
            mileageLabel = findViewById(R.id.tvMileage);
        }

        @Override
        public final t5.d_2 getOffset() {
            // Negative offsets of half the width and the full height put the marker's
            // bottom-center at the point where the offset is applied.
            return new t5.d_2(-(getWidth() / 2.0f), -getHeight());
        }

        @Override
        public final void a(m5.j_2 e, o5.c_2 highlight) {
            // Locals hold the outer chart's formatter and resources for the four rows below.
            AmountFormatter formatter = amountFormatter;
            Resources r = resources;
            // the entry's x value indexes the list of date keys
            Long key = (Long) xValues.get((int) e.f());
            Float work = (Float) workByDate.get(key);
            Float overtime = (Float) overTimeByDate.get(key);
            Float expense = (Float) expenseByDate.get(key);
            Float mileage = (Float) mileageByDate.get(key);
            String date = dateFormat;
            // The pattern is ChartBase's dateFormat, so for chart type 1 only the month name
            // shows.
            SimpleDateFormat sdf = new SimpleDateFormat(date);
            dateLabel.setText(sdf.format(key));
            // Every row follows the same rule: it is hidden for a missing or exactly zero value,
            // and otherwise shows its label, a space and the formatted amount. A negative value,
            // such as -12.5, still shows.
            if (work == null || work.floatValue() == 0.0f) {
                workLayout.setVisibility(View.GONE);
            } else {
                workLayout.setVisibility(View.VISIBLE);
                workLabel.setText(
                        r.getString(R.string.lbWork)
                                + " "
                                + formatter.format(work.floatValue()));
            }
            if (overtime == null || overtime.floatValue() == 0.0f) {
                overTimeLayout.setVisibility(View.GONE);
            } else {
                overTimeLayout.setVisibility(View.VISIBLE);
                overTimeLabel.setText(
                        r.getString(R.string.lbOverTime)
                                + " "
                                + formatter.format(overtime.floatValue()));
            }
            if (expense == null || expense.floatValue() == 0.0f) {
                expenseLayout.setVisibility(View.GONE);
            } else {
                expenseLayout.setVisibility(View.VISIBLE);
                expenseLabel.setText(
                        r.getString(R.string.lbExpense)
                                + " "
                                + formatter.format(expense.floatValue()));
            }
            if (mileage == null || mileage.floatValue() == 0.0f) {
                mileageLayout.setVisibility(View.GONE);
            } else {
                mileageLayout.setVisibility(View.VISIBLE);
                mileageLabel.setText(
                        r.getString(R.string.lbMileage)
                                + " "
                                + formatter.format(mileage.floatValue()));
            }
            super.a(e, highlight);
        }
    }
}
