/*
 * Sets up the paints an axis is drawn with and computes evenly spaced label values for a value
 * range, writing them into the l5.a_2 settings object. computeAxis may first replace the given
 * range with values read from the transformer at the top-left and bottom-left corners of the
 * content area, then passes the range to computeAxisValues. That method fills k with the label
 * values, l with how many of them are valid, and m with a value derived from the interval.
 */
package app.chart.axis;

import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.internal.measurement.ss;

public abstract class AxisRenderer extends ss {
    public final t5.f_2 transformer;
    public final l5.a_2 axisSettings;
    public Paint textPaint;
    public Paint gridPaint;
    public Paint axisLinePaint;
    public Paint labelPaint;

    public AxisRenderer(t5.h viewPortHandler, t5.f_2 trans, l5.a_2 axis) {
        super(viewPortHandler);
        this.transformer = trans;
        this.axisSettings = axis;
        // With a null handler no paints are created, and all four stay null.
        if (viewPortHandler != null) {
            this.textPaint = new Paint(1);
            this.gridPaint = new Paint();
            this.gridPaint.setColor(-7829368);
            this.gridPaint.setStrokeWidth(1.0F);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.gridPaint.setAlpha(90);
            this.axisLinePaint = new Paint();
            this.axisLinePaint.setColor(-16777216);
            this.axisLinePaint.setStrokeWidth(1.0F);
            this.axisLinePaint.setStyle(Paint.Style.STROKE);
            this.labelPaint = new Paint(1);
            this.labelPaint.setStyle(Paint.Style.STROKE);
        }

    }

    public void computeAxis(float min, float max) {
        float minValue = min;
        float maxValue = max;
        t5.h handler = (t5.h) this.a;
        if (handler != null) {
            RectF contentRect = handler.b;
            // The content must be wider than 10 and handler.b() must be false; otherwise the
            // caller's min and max are kept.
            if (contentRect.width() > 10.0F && !handler.b()) {
                t5.c_2 pt1 = this.transformer.b(contentRect.left, contentRect.top);
                t5.c_2 pt2 = this.transformer.b(contentRect.left, contentRect.bottom);
                // The bottom point's c gives the minimum and the top point's c gives the maximum.
                minValue = (float) pt2.c;
                maxValue = (float) pt1.c;
                t5.c_2.b(pt1);
                t5.c_2.b(pt2);
            }
        }

        this.computeAxisValues(minValue, maxValue);
    }

    public void computeAxisValues(float min, float max) {
        l5.a_2 axis = this.axisSettings;
        int labelCount = axis.n;
        double range = Math.abs(max - min);
        // A label count of zero, a zero range or an infinite range yields no labels: k is emptied
        // and l is set to 0.
        if (labelCount != 0 && !(range <= 0.0) && !Double.isInfinite(range)) {
            double interval = t5.g_2.f(range / labelCount);
            // When p is set, o is the lower bound on the interval.
            if (axis.p) {
                double minInterval = axis.o;
                if (interval < minInterval) {
                    interval = minInterval;
                }
            }

            double intervalMagnitude = t5.g_2.f(Math.pow(10.0, (int) Math.log10(interval)));
            int intervalSig = (int) (interval / intervalMagnitude);
            // An interval whose leading digit is above 5 jumps to the next power of ten: with
            // interval 7 and magnitude 1, intervalSig is 7 and interval becomes 10.
            if (intervalSig > 5) {
                interval = Math.floor(intervalMagnitude * 10.0);
            }

            // With q set, exactly labelCount values are spread from min to max inclusive: min 0,
            // max 100 and 5 labels give a step of 25 and the values 0, 25, 50, 75 and 100.
            if (axis.q) {
                interval = (float) range / (labelCount - 1);
                axis.l = labelCount;
                if (axis.k.length < labelCount) {
                    axis.k = new float[labelCount];
                }

                for (int i = 0; i < labelCount; i++) {
                    axis.k[i] = min;
                    min = (float) (min + interval);
                }
            } else {
                double first;
                if (interval == 0.0) {
                    first = 0.0;
                } else {
                    // first is the smallest multiple of the interval not below min, and last is
                    // the largest not above max; min 3, max 47 and interval 10 give 10 through 40,
                    // so count is 4.
                    first = Math.ceil(min / interval) * interval;
                }

                double last = interval == 0.0 ? 0.0 : t5.g_2.e(Math.floor(max / interval) * interval);

                int count;
                if (interval != 0.0) {
                    count = 0;
                    for (double value = first; value <= last; value += interval) {
                        count++;
                    }
                } else {
                    count = 0;
                }

                axis.l = count;
                // k only grows, so it can be longer than l and the entries past l are stale;
                // readers must stop at l.
                if (axis.k.length < count) {
                    axis.k = new float[count];
                }

                for (int i = 0; i < count; i++) {
                    // turns -0.0 into 0.0
                    if (first == 0.0) {
                        first = 0.0;
                    }

                    axis.k[i] = (float) first;
                    first += interval;
                }
            }

            // For an interval below 1, m is the ceiling of minus its log10: 0.25 gives 1 and 0.05
            // gives 2.
            if (interval < 1.0) {
                axis.m = (int) Math.ceil(-Math.log10(interval));
                return;
            }
            axis.m = 0;
            return;
        }

        axis.k = new float[0];
        axis.l = 0;
    }
}
