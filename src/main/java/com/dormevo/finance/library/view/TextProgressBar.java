/*
 * A ProgressBar that draws a line of text centred over the bar after the bar itself is drawn.
 * setText and setTextColor change the text or paint and call invalidate, so the next onDraw shows
 * the change.
 */
package com.dormevo.finance.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A progress bar which can display text in the center.
 */
public class TextProgressBar extends ProgressBar
{

	/**
	 * Starts empty, so nothing visible is drawn until setText is called. A null value would fail
	 * in onDraw at text.length().
	 */
	public String text = "";
	public Paint mPaint;

	public TextProgressBar(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
	}

	public TextProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint = new Paint();
		mPaint.setColor(Color.BLACK);
	}

	@Override
	public synchronized void onDraw(final Canvas canvas)
	{
		super.onDraw(canvas);

		Rect bounds = new Rect();
		mPaint.getTextBounds(text, 0, text.length(), bounds);
		// Centring subtracts the text bounds' centre from the view's centre. For example, a width
		// of 200 and a bounds centreX of 30 give x = 70.
		int x = getWidth() / 2 - bounds.centerX();
		// drawText takes a baseline y, and text bounds sit mostly above the baseline. With a
		// height of 40 and bounds from -10 to 0 (centreY -5), y = 25 centres the glyphs
		// vertically.
		int y = getHeight() / 2 - bounds.centerY();
		canvas.drawText(text, x, y, mPaint);

	}

	public synchronized void setText(String text)
	{
		// Shares the object lock with onDraw, so the text is not swapped in the middle of a draw
		// call.
		this.text = text;
		invalidate();
	}

	public void setTextColor(int color)
	{
		mPaint.setColor(color);
		invalidate();
	}

}
