package app.chart2;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.date.DateUtils;
import app.format.PeriodHelper;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

/**
 * Utility class for date-based chart operations.
 */
public final class DateChartUtils
{
    /**
     * Configure X-axis with date formatting for chart display.
     * Uses a simple index-based approach where the number of points in dateList
     * determines the chart width, with half an index of padding on each side.
     *
     * @param xAxis the XAxis to format
     * @param dateList the list of dates (timestamps) corresponding to chart data points
     * @param dateRange the date range type
     */
    public static void formatDateAxis(XAxis xAxis, List<Long> dateList, int dateRange)
    {
        // dateRange below 2 labels points with the short month name; any other value uses the
        // two-digit day. DateFormat.format accepts the Long as epoch millis, in the default locale
        // and time zone.
        String[] periodLabels = new String[dateList.size()];
        if (dateRange < 2)
        {
            SimpleDateFormat sdf = new SimpleDateFormat("MMM");
            for (int i = 0; i < dateList.size(); i++)
            {
                periodLabels[i] = sdf.format(dateList.get(i));
            }
        }
        else
        {
            SimpleDateFormat sdf = new SimpleDateFormat("dd");
            for (int i = 0; i < dateList.size(); i++)
            {
                periodLabels[i] = sdf.format(dateList.get(i));
            }
        }
        // Create formatter using simple index-based approach where index N = dateList.get(N)
        com.github.mikephil.charting.formatter.IndexAxisValueFormatter periodDayFormatter = new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(periodLabels);
        xAxis.k(periodDayFormatter);

        // Use simple index-based range
        int totalEntries = dateList.size();
        // Half an index of padding keeps the first and last bars whole. For example, 5 entries
        // span -0.5 to 4.5.
        xAxis.g(-0.5f);
        xAxis.f((totalEntries - 1) + 0.5f);

        // Set label count based on date range for readable labels
        if (dateRange == 3)
        {
            xAxis.j(7, false);
        }
        else if (dateRange == 5)
        {
            xAxis.j(14, false);
        }
        else if (dateRange == 6)
        {
            xAxis.j(15, false);
        }
        else if (dateRange == 8)
        {
            xAxis.j(14, false);
        }
        else if (dateRange == 2)
        {
            xAxis.h(2f);
            xAxis.j(16, false);
        }
        else if (dateRange == 1)
        {
            xAxis.j(12, false);
        }
    }

    /**
     * Build a list of dates for chart axis labels.
     *
     * @param context the context
     * @param dateRange the date range type
     * @param startDate the start date string
     * @param endDate the end date string
     * @return list of date timestamps (Long) for each period
     */
    public static ArrayList buildDateList(Context context, int dateRange, String startDate, String endDate)
    {
        // The do-while always adds start, so the list holds at least one date even when start is
        // after end.
        ArrayList dateList = new ArrayList();
        String dateFormat = "yyyy-MM-dd HH:mm";

        // For monthly steps, start from the period start at midnight (00:00).
        String queryStart;
        if (dateRange < 2)
        {
            queryStart = PeriodHelper.getPeriodStart(context, 2, startDate);

        }
        else
        {
            queryStart = startDate;
        }
        long start = DateUtils.toEpochMillis(queryStart, "00:00");
        // Because end is taken at 23:59, a step that lands on the end date's midnight is still
        // included.
        long end = DateUtils.toEpochMillis(endDate, "23:59");

        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        do
        {
            sdf.format(start);
            dateList.add(start);

            if (dateRange < 2)
            {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(start);
                // Calendar.add clamps to the month's length: Jan 31 becomes Feb 28, and later
                // steps stay on the 28th.
                calendar.add(Calendar.MONTH, 1);
                start = calendar.getTimeInMillis();
            }
            else
            {
                // Default: daily intervals
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(start);
                // Adding calendar days keeps the local clock time across DST changes, which adding
                // 86,400,000 ms would not.
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                start = calendar.getTimeInMillis();
            }
        }
        while (start <= end);

        return dateList;
    }

    /**
     * Get the start time for a date query.
     *
     * @param context the context
     * @param dateRange the date range type
     * @param startDate the start date string
     * @return the start time in milliseconds
     */
    public static long getStartTime(Context context, int dateRange, String startDate)
    {
        long start;
        // This must match the first entry of buildDateList, so it uses the same period-start rule
        // for dateRange below 2.
        if (dateRange < 2)
        {
            String queryStart = PeriodHelper.getPeriodStart(context, 2, startDate);
            start = DateUtils.toEpochMillis(queryStart, "00:00");
        }
        else
        {
            start = DateUtils.toEpochMillis(startDate, "00:00");
        }
        return start;
    }

	/**
	 * Configure X-axis with date formatting, with the axis range spanning
	 * exactly from the first to the last entry index.
	 *
	 * @param xAxis the XAxis to format
	 * @param entries the list of chart entries (one per bar)
	 * @param dateRange the date range type
	 */
	public static void formatDateAxisAligned(XAxis xAxis, List<Long> entries, int dateRange)
	{
		String[] periodLabels = new String[entries.size()];
		if (dateRange < 2)
		{
			SimpleDateFormat sdf = new SimpleDateFormat("MMM");
			for (int i = 0; i < entries.size(); i++)
			{
				periodLabels[i] = sdf.format(entries.get(i));
			}
		}
		else
		{
			SimpleDateFormat sdf = new SimpleDateFormat("dd");
			for (int i = 0; i < entries.size(); i++)
			{
				periodLabels[i] = sdf.format(entries.get(i));
			}
		}
		com.github.mikephil.charting.formatter.IndexAxisValueFormatter formatter = new com.github.mikephil.charting.formatter.IndexAxisValueFormatter(periodLabels);
		xAxis.k(formatter);

		int totalEntries = entries.size();
		// The range runs from 0 to n-1, so the end points sit on the axis edges. For example, 5
		// entries give 0 to 4.
		xAxis.g(0f);
		xAxis.f(totalEntries - 1);

		// Set label count based on date range
		if (dateRange == 3)
		{
			xAxis.j(7, true);
		}
		else if (dateRange == 5)
		{
			xAxis.j(14, true);
		}
		else if (dateRange == 6)
		{
			xAxis.j(15, false);
		}
		else if (dateRange == 8)
		{
			xAxis.j(14, false);
		}
		else if (dateRange == 2)
		{
			xAxis.h(2f);
			xAxis.j(16, false);
		}
		else if (dateRange == 1)
		{
			xAxis.j(12, false);
		}
	}

	/**
	 * Set Y-axis range with a minimum step of 20.
	 *
	 * @param yAxis the left Y-axis to set range on
	 * @param dataMax maximum value in data
	 * @param dataMin minimum value in data
	 * @param showZero whether to show value from 0
	 */
	public static void setAxisRangeStep20(YAxis yAxis, float dataMax, float dataMin, boolean showZero)
	{
		// Step is the data range divided by 25, rounded to a multiple of 20 (at least 20)
		float avgRange = (dataMax - dataMin) / 25f;
		float step;
		if (avgRange <= 20f)
		{
			step = 20f;
		}
		else if (avgRange % 20f == 0)
		{
			step = avgRange;
		}
		else
		{
			// Adding 10 before rounding to the nearest 20 rounds up: 41 gives 60, and 59 also
			// gives 60.
			float tenth = 10f + avgRange;
			step = Math.round(tenth / 20f) * 20f;
		}

		// Start from aligned positions, then widen by one step on each side
		float bottom = Math.round(dataMin / step) * step - step;
		float top = Math.round(dataMax / step) * step + step;

		// Ensure top is at least 2 steps above bottom
		float minTop = bottom + 2 * step;
		if (top < minTop)
		{
			top = minTop;
		}

		// Maximum allowed bottom = top - 4 steps
		float maxBottom = top - 4 * step;
		// Lowering bottom guarantees a span of at least four steps. Flat data at 50 ends as 0 to
		// 80.
		if (bottom > maxBottom)
		{
			bottom = maxBottom;
		}

		// Ensure bottom is not below zero
		if (bottom < 0f)
		{
			bottom = 0f;
		}

		// showZero overrides only the bottom. Top and step stay as computed.
		if (showZero)
		{
			yAxis.g(0f);
		}
		else
		{
			yAxis.g(bottom);
		}

		yAxis.f(top);
		yAxis.h(step);
	}

	/**
	 * Set Y-axis range with a minimum step of 30.
	 *
	 * <p>Same algorithm as {@link #setAxisRangeStep20} but uses 30 as minimum step.</p>
	 *
	 * @param yAxis the left Y-axis to set range on
	 * @param dataMax maximum value in data
	 * @param dataMin minimum value in data
	 * @param showZero whether to show value from 0
	 * @see #setAxisRangeStep20(YAxis, float, float, boolean)
	 */
	public static void setAxisRangeStep30(YAxis yAxis, float dataMax, float dataMin, boolean showZero)
	{
		// Same algorithm as setAxisRangeStep20 but with minimum step 30
		float avgRange = (dataMax - dataMin) / 25f;
		float step;
		if (avgRange <= 30f)
		{
			step = 30f;
		}
		else if (avgRange % 30f == 0)
		{
			step = avgRange;
		}
		else
		{
			// Adding 15 before rounding to the nearest 30 rounds up: 31 gives 60.
			float thirtieth = 15f + avgRange;
			step = Math.round(thirtieth / 30f) * 30f;
		}

		// Start from aligned positions, then widen by one step on each side
		float bottom = Math.round(dataMin / step) * step - step;
		float top = Math.round(dataMax / step) * step + step;

		// Ensure top is at least 2 steps above bottom
		float minTop = bottom + 2 * step;
		if (top < minTop)
		{
			top = minTop;
		}

		// Maximum allowed bottom = top - 4 steps
		float maxBottom = top - 4 * step;
		if (bottom > maxBottom)
		{
			bottom = maxBottom;
		}

		// Ensure bottom is not below zero
		if (bottom < 0f)
		{
			bottom = 0f;
		}

		if (showZero)
		{
			yAxis.g(0f);
		}
		else
		{
			yAxis.g(bottom);
		}

		yAxis.f(top);
		yAxis.h(step);
	}

}
