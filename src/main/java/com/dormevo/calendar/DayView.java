/*
 * Draws one day number, centred across the width, under a light top line and a one-pixel right
 * edge. Width, height and text size come from onSizeChanged, so nothing is sized before the first
 * layout. getFocus sets the background and text colour and then asks for a redraw. The date string
 * is only stored and returned.
 */
package com.dormevo.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DayView extends View {

    public int width = 0;
    public int height = 0;

    public int dayNumber; // 天数
    public int textSize = 0;
    /**
     * 0 is transparent in ARGB, so the number cannot be seen until a colour is set.
     */
    public int color = 0;
    public String date;

    public DayView(Context context, AttributeSet attrs, int newDay) {
        super(context, attrs);
        dayNumber = newDay;
    }

    public String getDate() {
        return date;
    }

    public void getFocus() {
        setBackgroundColor(0xFFABABAC);
        color = 0xFF1D2832;
        invalidate();
    }

    public int getmDayNumber() {
        return dayNumber;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // prepare canvas for text of day
        Paint textPaint = new Paint();
        textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
        textPaint.setAntiAlias(true);

        // draw border
        textPaint.setColor(0xFFF2F2F4);
        canvas.drawLine(0, 0, width, 0, textPaint);
        // A rectangle from width - 1 to width draws a right border one pixel wide.
        canvas.drawRect(width - 1, 0, width, height, textPaint);

        // write date
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);

        float textWidth = textPaint.measureText(String.valueOf(dayNumber));
        // Integer maths: width 90 with text 20 wide gives x 35; height 90 gives baseline 30 + 10 =
        // 40.
        canvas.drawText(String.valueOf(dayNumber),
                (width - textWidth) / 2, height / 3 + height / 9, textPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        // Text is a third of the width, so a 90-pixel cell uses size 30.
        textSize = width / 3;
    }

    public void setDate(String newDate) {
        date = newDate;
    }

    public void setmDayNumber(int newDay) {
        dayNumber = newDay;
    }

}
