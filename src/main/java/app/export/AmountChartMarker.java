/*
 * Builds the popup shown when a bar in the amount chart is highlighted, listing work, expense and
 * mileage totals for that bar's date. Callers fill the three maps, keyed by the same Long date
 * keys held in dateKeys, before any bar can be selected. The inner view reads these maps along
 * with the date pattern and currency formatter set up by ChartFormatBase. A row whose amount is
 * missing or zero is hidden, so a bar with only expenses shows just the date and the expense line.
 */
package app.export;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.format.DateFormatUtils;

import com.dormevo.time.R;
import app.chart2.BarChartHelper;

import java.util.HashMap;

public final class AmountChartMarker extends ChartFormatBase {
    /**
     * Public and not assigned by the constructor, so each map must be set before the marker view
     * handles a highlight.
     */
    public HashMap<Long, Float> expenseAmounts;
    public HashMap<Long, Float> mileageAmounts;
    public HashMap<Long, Float> workAmounts;

    public AmountChartMarker(Context context, int i, BarChartHelper.BarChartListener listener) {
            super(context, i, listener);
            }

    /**
     * Inner rather than static because it reads the outer chart's maps, dateKeys, resources and
     * formatter, so it has to be created through an AmountChartMarker instance.
     */
    public final class AmountMarkerView extends com.github.mikephil.charting.components.MarkerView {

            /**
             * These initializers run after the super constructor has inflated the amount layout,
             * which is why findViewById already finds the rows here.
             */
            public final TextView dateText = findViewById(R.id.tvDateTime);
            public final LinearLayout workLayout = findViewById(R.id.layoutWork);
            public final LinearLayout expenseLayout = findViewById(R.id.layoutExpense);
            public final LinearLayout mileageLayout = findViewById(R.id.layoutMileage);
            public final TextView workText = findViewById(R.id.tvWork);
            public final TextView expenseText = findViewById(R.id.tvExpense);
            public final TextView mileageText = findViewById(R.id.tvMileage);

            public AmountMarkerView(Context context) {
                    super(context, R.layout.marker_view_barchart_amount);
                    }

            @Override
            public final void a(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {

                    //date
                    Long id = (Long) dateKeys.get((int) e.b());
                    // The result of e.b(), cast to int, indexes dateKeys, and that one key then
                    // looks up all three maps; a key that is absent from a map yields null.
                    Float work = (Float) workAmounts.get(id);
                    Float expense = (Float) expenseAmounts.get(id);
                    Float mileage = (Float) mileageAmounts.get(id);

                    String dateStr = DateFormatUtils.formatTimestamp(id, dateFormat);
                    dateText.setText(dateStr);

                    //work
                    if (work == null || work == 0) {
                            // The null test comes first so the unboxing in the zero test never
                            // sees null. GONE also removes the row's space, so the popup shrinks.
                            workLayout.setVisibility(View.GONE);
                            } else {
                            workLayout.setVisibility(View.VISIBLE);
                            String text = resources.getString(R.string.lbWork) + " " + amountFormatter.format(work);
                            workText.setText(text);
                            }
                    //expense
                    if (expense == null || expense == 0) {
                            expenseLayout.setVisibility(View.GONE);
                            } else {
                            expenseLayout.setVisibility(View.VISIBLE);
                            String text = resources.getString(R.string.lbExpense) + " " + amountFormatter.format(expense);
                            expenseText.setText(text);
                            }

                    //mileage
                    if (mileage == null || mileage == 0) {
                            mileageLayout.setVisibility(View.GONE);
                            } else {
                            mileageLayout.setVisibility(View.VISIBLE);
                            String text = resources.getString(R.string.lbMileage) + " " + amountFormatter.format(mileage);
                            mileageText.setText(text);
                            }

                    super.a(e, highlight);
                    }


            @Override
            public final com.github.mikephil.charting.utils.MPPointF getOffset() {
                    // Shifts the popup left by half its width and up by its full height, so it
                    // sits centred above the touched point; a 200 by 80 view gets an offset of
                    // (-100, -80).
                    return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2.0F), -getHeight());
                    }
            }

}
