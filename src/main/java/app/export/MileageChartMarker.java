/*
 * Builds the popup for a highlighted bar of the mileage chart: the bar's date as a title and the
 * mileage for that date, shown with two decimals and the unit name from PreferenceStore.
 * mileageAmounts must be assigned, keyed by the same date keys as dateKeys, before any bar is
 * highlighted. Unlike the amount marker, a zero mileage still shows its row.
 */
package app.export;

import android.content.Context;
import android.widget.TextView;

import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;

import com.dormevo.time.R;
import app.chart2.BarChartHelper;

import java.util.HashMap;

public final class MileageChartMarker extends ChartFormatBase {
    public HashMap<Long, Float> mileageAmounts;
    public final PreferenceStore distanceFormatter;

    public MileageChartMarker(Context context, int i, BarChartHelper.BarChartListener listener) {
            super(context, i, listener);
            distanceFormatter = new PreferenceStore(context);
    }

    public final class MileageMarkerView extends com.github.mikephil.charting.components.MarkerView {

            public final TextView dateText = findViewById(R.id.tvDateTime);
            public final TextView mileageText = findViewById(R.id.tvMileage);

            public MileageMarkerView(Context context) {
                    super(context, R.layout.marker_view_barchart_mileage);
                    }

            @Override
            public final void a(com.github.mikephil.charting.data.Entry e, com.github.mikephil.charting.highlight.Highlight highlight) {
                    //date
                    Long pos = (Long) dateKeys.get((int) e.b());
                    // The result of e.b(), cast to int, indexes dateKeys, and that key picks both
                    // the title date and the mileage value.
                    Float amount = (Float) mileageAmounts.get(pos);
                    String dateStr = DateFormatUtils.formatTimestamp(pos, dateFormat);
                    dateText.setText(dateStr);
                    String text = resources.getString(R.string.lbMileage) + " " + NumberFormatUtils.formatWithDigits(2, amount) + " " + distanceFormatter.getMileageUnitName();
                    mileageText.setText(text);
                    super.a(e, highlight);
            }


            @Override
            public final com.github.mikephil.charting.utils.MPPointF getOffset() {
                    // Centres the popup horizontally over the point and places its bottom edge on
                    // it.
                    return new com.github.mikephil.charting.utils.MPPointF(-(getWidth() / 2.0F), -getHeight());
            }
    }


}
