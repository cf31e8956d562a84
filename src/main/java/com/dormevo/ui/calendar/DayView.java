/*
 * Draws a single day number, centred horizontally in a plain View, with a light top line and a
 * 1-pixel right edge as cell separators. onSizeChanged stores the size and sets the text size to a
 * third of the width, and onDraw then uses both. getFocus switches to a grey background and dark
 * text. The date string is only stored and returned through setDate and getDate.
 */
package com.dormevo.ui.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DayView extends View {

    public int width = 0;
    public int height = 0;
    public int dayNumber = 0;
    public int textSize = 0;
    public int textColor = 0;
    public String date;

    public DayView(Context context, AttributeSet attrs, int dayNumber) {
        super(context, attrs);

        this.dayNumber = dayNumber;
    }

    /**
     * Changes the background and text colour, then invalidates so onDraw repaints with the new
     * text colour.
     */
    public void getFocus() {
        setBackgroundColor(0xffababac);
        textColor = 0xff1d2832;
        invalidate();
    }

    public int getmDayNumber() {
        return dayNumber;
    }

    public void setmDayNumber(int dayNumber) {
        this.dayNumber = dayNumber;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDate() {
        return date;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint p = new Paint();
        p.setFlags(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(0xfff2f2f4);
        canvas.drawLine(0, 0, width, 0, p);

        canvas.drawRect(width - 1, 0, width, height, p);

        p.setColor(textColor);
        p.setTextSize(textSize);
        float f = p.measureText(String.valueOf(dayNumber));
        String s = String.valueOf(dayNumber);
        // The baseline sits at height / 3 + height / 9 using integer division; for example, a
        // height of 90 gives 30 + 10 = 40 px.
        canvas.drawText(s, (width - f) / 2, height / 3 + height / 9, p);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        width = w;
        height = h;
        // The text size follows the width; for example, a 120-px-wide cell draws 40-px text.
        textSize = width / 3;

    }
}
