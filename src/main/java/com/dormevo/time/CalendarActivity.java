/*
 * Shows one month as a calendar with summary totals, and a bottom sheet listing the time records
 * of one day. onCreate starts two background jobs: one loads the holiday master, optional projects
 * and the month's records, then refreshes the summary, the day sheet and the grid; the other
 * builds the CalendarView when it completes. loadMonthData fills times and totalAmount, which
 * refreshDayView and showDayDetails read afterwards, so a load must finish before either runs. The
 * prev and next menu items, a returned filter and request code 10 each reload currentDate's month
 * and redraw.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.z_2;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.DateCalculator;
import app.calendar.CalendarView;
import app.date.DateUtils;
import app.date.MiscUtils;
import app.dao.HolidayDetailService;
import app.dao.ProjectService;
import app.dao.TimeCalculator;
import app.dao.TimeDataAccess;
import app.dao2.DaoSession;
import app.export.AppHelper;
import app.export.Navigator;
import app.export.ReportUtils;
import app.format.DateFormatUtils;
import app.format.NumberFormatUtils;
import app.prefs.PrefsHelper;
import app.project.listeners.BaseTimeActivity;
import app.project.listeners.CalendarDataListener;
import app.task.AsyncCallback;
import app.task.AsyncRunner;
import app.timelist.WorkTimeListAdapter;

import com.dormevo.finance.library.bean.HolidayDetail;
import com.dormevo.finance.library.bean.HolidayMaster;
import com.dormevo.time.bean.CalendarInfo;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity is used to show all projects and times in calendar view.
 */
public class CalendarActivity extends BaseTimeActivity
		implements CalendarView.CalendarListener {

	public CalendarView calendarView;
	public TextView dayRecordText;
	public TextView dayWorkHourText;
	public TextView dayAmountText;
	public TextView dayOverTimeText;
	public ImageView dayOverTimeIcon;
	public TextView amountText, numberText, hourText, overTimeText;
	public ImageView filterIcon;

	public LinearLayout dayHeaderLayout;
	public LinearLayout overTimeLayout;
	public LinearLayout breakLayout;

	/**
	 * Day shown in the bottom sheet heading; it is kept as "chooseDate" across recreation and
	 * defaults to the value from z_2.c().
	 */
	public String chosenDate;
	/**
	 * Records of the loaded month, plus seven days on each side unless viewType is 2; each
	 * loadMonthData call replaces the list.
	 */
	public List<Time> times;
	public TimeCalculator timeRepository;
	public TextView filterText;
	public TextView periodText;
	public int workHoursPerDay;
	public Filter filter;
	public String todayDate;
	public ProjectService projectRepository;
	public List<Project> projects;
	public TimeDataAccess holidayLoader;
	/**
	 * Sum of amount, expense and mileage over the month's status-3 records, copied from
	 * timeRepository by loadMonthData.
	 */
	public double totalAmount;
	/**
	 * Set only when holidays are enabled; while it is null, showDayDetails shows no holiday name.
	 */
	public HolidayMaster holiday;
	public HolidayDetailService holidayRepository;
	public ConstraintLayout bottomSheetLayout;
	public BottomSheetBehavior bottomSheet;
	public RecyclerView timeList;
	public ImageView grappleIcon;
	/**
	 * Date whose month is loaded and summarized; prev and next set it to the first day of the new
	 * month.
	 */
	public String currentDate;
	/** Layout of the month data: 2 keeps exactly the month, any other value (this grid) adds 7 days each side. */
	public int viewType;

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calendar);
		setTitle(R.string.app_name);
		AdView adView = findViewById(R.id.adView);
		// Licensed or ad-free users get no banner; otherwise the first launch time is recorded
		// once and passed along with the banner view.
		if (FinanceApp.isLicensed() || FinanceApp.isAdFree()) {
			adView.setVisibility(View.GONE);
		} else {
			SharedPreferences settings = getSharedPreferences("appInstall_prefs",
					Context.MODE_PRIVATE);
			long firstLaunch = settings.getLong("date_firstlaunch", 0);
			// 0 is the stored default and means no launch has been recorded yet, so the current
			// time is written only on the first run.
			if (firstLaunch == 0) {
				firstLaunch = System.currentTimeMillis();
				PrefsHelper.putLong(firstLaunch, settings.edit(), "date_firstlaunch");
			}
			com.google.android.gms.internal.measurement.a_2.b(firstLaunch, adView);
		}

		// init data loader
		timeRepository = new TimeCalculator(this);
		projectRepository = new ProjectService(this);
		holidayLoader = new TimeDataAccess(this);
		holidayRepository = new HolidayDetailService(this);
		workHoursPerDay = adHelper.getNewHourFormat();

		dayRecordText = findViewById(R.id.dayRecord);
		dayWorkHourText = findViewById(R.id.dayWorkHour);
		dayOverTimeText = findViewById(R.id.dayOverTime);
		dayOverTimeIcon = findViewById(R.id.dayImageOverTime);
		dayAmountText = findViewById(R.id.dayAmount);
		dayHeaderLayout = findViewById(R.id.layoutDayHeader);
		amountText = findViewById(R.id.tvAmount);
		numberText = findViewById(R.id.tvNumber);
		hourText = findViewById(R.id.tvHour);
		overTimeText = findViewById(R.id.tvOTHour);
		TextView breakText = findViewById(R.id.tvBreak);
		overTimeLayout = findViewById(R.id.layoutOTHour);
		breakLayout = findViewById(R.id.layoutBreak);
		filterText = findViewById(R.id.tvFilter);
		periodText = findViewById(R.id.tvPeriod);
		filterIcon = findViewById(R.id.ivFilter);

		dayHeaderLayout.setVisibility(View.GONE);

		// Restored from onSaveInstanceState; when there is no saved state, or no value under the
		// key, it falls back to todayDate below.
		if (savedInstanceState != null) {
			chosenDate = savedInstanceState.getString("chooseDate");
		}

		todayDate = z_2.c();

		if (chosenDate == null) {
			chosenDate = todayDate;
		}
		// currentDate is not saved, so after recreation it starts from chosenDate again.
		currentDate = chosenDate;

		// filter
		filter = new Filter();

		timeList = findViewById(R.id.recyclerView);
		timeList.setHasFixedSize(true);
		timeList.setLayoutManager(new LinearLayoutManager(this));

		bottomSheetLayout = findViewById(R.id.layoutBottomSheet);
		bottomSheetLayout.setVisibility(View.GONE);

		ViewGroup.LayoutParams layoutParams = bottomSheetLayout.getLayoutParams();

		// The sheet must sit directly in a CoordinatorLayout and carry a BottomSheetBehavior;
		// otherwise onCreate fails with IllegalArgumentException.
		if (!(layoutParams instanceof CoordinatorLayout.LayoutParams)) {
			throw new IllegalArgumentException(
					"The view is not a child of CoordinatorLayout");
		}
		CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) layoutParams;

		CoordinatorLayout.Behavior behavior = params.getBehavior();

		if (!(behavior instanceof BottomSheetBehavior)) {
			throw new IllegalArgumentException(
					"The view is not associated with BottomSheetBehavior");
		}
		bottomSheet = (BottomSheetBehavior) behavior;
		grappleIcon = findViewById(R.id.bottomSheetGrapple);


		// Starts empty, so code that reads times before the first load finds no records rather
		// than null.
		times = new ArrayList<>();
		AsyncCallback dataCallback = new AsyncCallback() {
			@Override
			public final void onComplete() {
				refreshDayView(CalendarActivity.this, currentDate);
				showDayDetails(currentDate);
				CalendarView view = calendarView;
				// The two jobs run on the thread pool with no set order, so the grid may not exist
				// yet when the data arrives.
				if (view != null) {
					view.recyclerView.setAdapter(view.new CalendarAdapter());
				}
			}

			@Override
			public final void doInBackground() {
				if (adHelper.isHolidayEnabled()) {
					// get holiday master record based on the year of today
					String region = adHelper.getHolidayRegion();
					String language = MiscUtils.languageCode(adHelper.getLanguage());
					// The holiday master is chosen by the year of todayDate, so browsing into
					// another year keeps this year's master.
					int year = DateUtils.getYear(todayDate);
					holiday = holidayLoader.primaryDao.loadHolidayMaster(year, region, language);
				}

				// load project info
				if (adHelper.prefs.getBoolean("prefCalendarShowProjectColor", false)) {
					projectRepository.projects = projectRepository.projectDao.listAll();
					projects = projectRepository.projects;
				}
				// Runs last in the background, so times and totalAmount are ready when onComplete
				// reads them.
				loadMonthData(CalendarActivity.this, currentDate);
			}
		};
		new AsyncRunner(dataCallback, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

		LinearLayout layoutWeekDay = findViewById(R.id.weekDay);
		String[] weekName = resources.getStringArray(R.array.shortWeekDayName);
		int firstDayOfWeek = adHelper.getFirstDayOfWeek();
		addDayHeader(layoutWeekDay, weekName, firstDayOfWeek);

		AsyncCallback layoutCallback = new AsyncCallback() {
			@Override
			public final void onComplete() {
				LinearLayout layoutCalendar = findViewById(R.id.layoutCalendar);
				// Built from chosenDate, with this activity as listener; the prev and next
				// handlers cast that listener back to CalendarActivity.
				calendarView = new CalendarView(CalendarActivity.this, chosenDate);
				calendarView.setCalendarListener(CalendarActivity.this);
				calendarView.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				layoutCalendar.addView(calendarView);
				layoutCalendar.setBackgroundColor(
						resources.getColor(R.color.calendar_divider));
			}

			@Override
			public final void doInBackground() {
			}
		};
		new AsyncRunner(layoutCallback, this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.filter_prev_next, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		int menuId = item.getItemId();
		if (menuId == R.id.menuFilter) {
			Navigator.openFilter(this, filter, false);
			return true;
		}
		// Months run from 0 to 11; month 0 wraps to 11 of the year before, so month 0 of year Y
		// becomes month 11 of Y-1.
		if (menuId == R.id.menuPrev) {
			dayHeaderLayout.setVisibility(View.GONE);
			CalendarView view = calendarView;
			int month = view.month;
			if (month == 0) {
				view.month = 11;
				view.year--;
			} else {
				view.month = month - 1;
			}
			// currentDate is set before the loader starts, so the activity it is given already
			// names the new month.
			CalendarView.CalendarListener listener = view.listener;
			String date = DateUtils.formatDate(view.year, view.month, 1);
			CalendarActivity activity = (CalendarActivity) listener;
			activity.currentDate = date;
			CalendarDataListener callback = new CalendarDataListener(activity);
			new AsyncRunner(callback, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			// The grid is redrawn for the new month right away, without waiting for the loader to
			// finish.
			view.computeRowCount();
			view.recyclerView.setAdapter(view.new CalendarAdapter());
			return true;
		}
		// Mirrors the branch above: month 11 wraps to 0 of the next year.
		if (menuId == R.id.menuNext) {
			dayHeaderLayout.setVisibility(View.GONE);
			CalendarView view = calendarView;
			int month = view.month;
			if (month == 11) {
				view.month = 0;
				view.year++;
			} else {
				view.month = month + 1;
			}
			CalendarView.CalendarListener listener = view.listener;
			String date = DateUtils.formatDate(view.year, view.month, 1);
			CalendarActivity activity = (CalendarActivity) listener;
			activity.currentDate = date;
			CalendarDataListener callback = new CalendarDataListener(activity);
			new AsyncRunner(callback, activity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
			view.computeRowCount();
			view.recyclerView.setAdapter(view.new CalendarAdapter());
			return true;
		} else {
			return super.onOptionsItemSelected(item);
		}
	}

	/**
	 * Entry 0 always comes first, then the entries from firstDayOfWeek to the end, then those from
	 * 1 to firstDayOfWeek - 1. With 7 names and firstDayOfWeek 3 the order is 0, 3, 4, 5, 6, 1, 2,
	 * which gives seven labels, as any value from 1 to the array length does.
	 */
	private void addDayHeader(LinearLayout layoutWeekDay, String[] weekName,
			int firstDayOfWeek) {
		// Cleared first so that a repeated call does not stack a second header.
		layoutWeekDay.removeAllViews();
		TextView textView = new TextView(this);
		textView.setText(weekName[0]);
		textView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
		textView.setTextSize(12);
		textView.setGravity(Gravity.CENTER);
		layoutWeekDay.addView(textView);
		for (int i = firstDayOfWeek; i < weekName.length; i++) {
			textView = new TextView(this);
			textView.setText(weekName[i]);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			textView.setTextSize(12);
			textView.setGravity(Gravity.CENTER);
			layoutWeekDay.addView(textView);
		}
		for (int i = 1; i < firstDayOfWeek; i++) {
			textView = new TextView(this);
			textView.setText(weekName[i]);
			textView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1));
			textView.setTextSize(12);
			textView.setGravity(Gravity.CENTER);
			layoutWeekDay.addView(textView);
		}
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		// The key is read back in onCreate; only chosenDate survives, and the records are fetched
		// again.
		outState.putString("chooseDate", chosenDate);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Loads the paid total and the times of the month containing the given date.
	 */
	public static void loadMonthData(CalendarActivity activity, String date) {
		// get the current month range
		String[] monthRange = AppHelper.getMonthRange("1", date);
		// First and last day of the month that contains date; this range bounds the paid total.
		String startDate = monthRange[0];
		String endDate = monthRange[1];

		String filterSql = ReportUtils
				.buildFilterWhereClause(activity.filter, startDate, endDate);

		// total amount of the records with status 3
		TimeCalculator calculator = activity.timeRepository;
		DaoSession helper = calculator.database;
		// Only status-3 rows count; for example, two such rows with 100+20+5 and 50+0+0 give 175.
		String where = filterSql + " and status= 3";
		Cursor cursor = helper.getDatabase().query(false, "TIMES",
				new String[]{"sum(amount+expenseAmount+mileageAmount)"}, where, null,
				null, null, null, null);
		// When moveToFirst finds no row, the total stays 0.0.
		double sum = cursor.moveToFirst() ? cursor.getDouble(0) : 0.0;
		cursor.close();
		calculator.totalAmount = sum;
		activity.totalAmount = calculator.totalAmount;
		// The paid total is taken before widening, so it stays exact to the month, while the
		// record range may grow by seven days on each side.
		if (2 != activity.viewType) {
			startDate = DateUtils.addDays(-7, startDate);
			endDate = DateUtils.addDays(7, endDate);
		}
		// Rebuilt so that the record query uses the final range with the same filter.
		filterSql = ReportUtils.buildFilterWhereClause(activity.filter, startDate, endDate);

		// get all the times from current date and current view type
		activity.times = activity.timeRepository.loadTimes(filterSql, "date1");
	}

	/**
	 * Fills the month summary (hours, overtime, amounts, record count, period and filter) from
	 * times and totalAmount, so call it only after loadMonthData.
	 */
	public static void refreshDayView(CalendarActivity activity, String date) {
		String filterString;
		CalendarInfo calendarInfo;
		if (2 == activity.viewType) {
			calendarInfo = ReportUtils
					.buildCalendarInfo(activity, activity.times, null);
		} else {
			// Trims the padded list back to the month, so the seven extra days on each side do not
			// count in the totals.
			String[] d = AppHelper.getMonthRange("1", date);
			List<Time> mTimes = ReportUtils
					.filterTimesByDateRange(d[0], d[1], activity.times);
			calendarInfo = ReportUtils
					.buildCalendarInfo(activity, mTimes, null);
		}

		activity.hourText.setText(NumberFormatUtils.formatDuration(activity.resources,
				calendarInfo.getWorkHour(), activity.workHoursPerDay));

		// The overtime row shows only when the value is positive; the break row is always hidden
		// here.
		if (calendarInfo.getOverTime() > 0) {
			activity.overTimeLayout.setVisibility(View.VISIBLE);
			activity.overTimeText.setText(NumberFormatUtils.formatDuration(activity.resources,
					calendarInfo.getOverTime(), activity.workHoursPerDay));
		} else {
			activity.overTimeLayout.setVisibility(View.GONE);
		}

		activity.breakLayout.setVisibility(View.GONE);
		String amount = activity.settingsHelper.formatAmount(calendarInfo.getAmount());
		// When there is a paid total, the text reads paid / all; totalAmount 175 and a month
		// amount of 300 give "175 / 300" in the app's amount format.
		if (activity.totalAmount > 0) {
			amount = activity.settingsHelper.formatAmount(activity.totalAmount) + " / " + amount;
		}
		activity.amountText.setText(amount);

		activity.numberText.setText("#" + calendarInfo.getRecordNum());

		// getMonth's result indexes shortMonthName directly, so it must fall within that array.
		int month = DateUtils.getMonth(date);
		activity.periodText.setText(activity.getResources().getStringArray(R.array.shortMonthName)[month]
				+ " " + DateFormatUtils.formatYear(date));

		filterString = ReportUtils.describeFilter(activity.filter, activity.resources);

		// With an active filter, its icon shows and the filter row gets a
		// CalendarFilterClickListener; otherwise the text uses the "none" string.
		if (!TextUtils.isEmpty(filterString)) {
			activity.filterIcon.setVisibility(View.VISIBLE);
			LinearLayout ll = activity.findViewById(R.id.layoutFilter);
			ll.setOnClickListener(new CalendarFilterClickListener(activity));
		} else {
			filterString = activity.resources.getString(R.string.none);
			activity.filterIcon.setVisibility(View.GONE);
		}
		activity.filterText.setText(String.format(activity.resources.getString(R.string.filterWith),
				filterString));
	}

	/**
	 * Fills the bottom sheet for one day from times: the list, a heading with the weekday and
	 * holiday name, and the day's hours, overtime and amount. The sheet is hidden when the day has
	 * no records.
	 */
	public final void showDayDetails(String date) {
		List<Time> dayTimes = ReportUtils.filterTimesByDate(date, times);
		if (dayTimes.isEmpty()) {
			bottomSheetLayout.setVisibility(View.GONE);
		} else {
			bottomSheetLayout.setVisibility(View.VISIBLE);
			// The adapter gets its own copy of the day's list.
			WorkTimeListAdapter mTimeAdapter = new WorkTimeListAdapter(this, new ArrayList<>(dayTimes),
					4, 0);
			mTimeAdapter.timeClickListener = new WorkTimeListAdapter.TimeClickListener() {
				@Override
				public final void onTimeClick(Time time) {
					Navigator.openWorkTimeAdd(CalendarActivity.this,
							time, null, 2, true);
				}
			};
			timeList.setAdapter(mTimeAdapter);

			// The grapple shows only with two or more records; the sheet returns to collapsed on
			// every call.
			if (dayTimes.size() > 1) {
				grappleIcon.setVisibility(View.VISIBLE);
			} else {
				grappleIcon.setVisibility(View.GONE);
			}
			bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

			double amount = 0;
			int workingSum = 0;
			int overTimeSum = 0;
			for (Time m : dayTimes) {
				// Status-4 records stay in the list but add nothing to the sums; working values of
				// 480 and 120, where the second has status 4, sum to 480.
				if (m.getStatus() != 4) {
					amount += m.getAmount() + m.getExpenseAmount()
							+ m.getMileageAmount();
					workingSum += m.getWorking();
					overTimeSum += m.getOverTimeHour();
				}
			}
			// The trailing E is the day-of-week letter in date patterns, so the heading ends with
			// the weekday.
			String format = DateCalculator.buildDayPattern(resources,
					dateFormatPattern) + " E";
			// The heading and the holiday lookup use chosenDate, while the list uses date;
			// onCreate makes currentDate equal to chosenDate, so both agree on first display.
			String result = DateFormatUtils.reformatDate(chosenDate, format);
			String holidayName = "";
			if (holiday != null) {
				HolidayDetailService detailService = holidayRepository;
				long masterId = holiday.getId();
				// Looks up the chosen day under the loaded holiday master; when there is no entry,
				// the name stays empty and the heading is plain.
				detailService.holidayDetail = detailService.holidayDao
						.loadHolidayDetail(masterId, chosenDate);
				HolidayDetail detail = detailService.holidayDetail;
				if (detail != null) {
					holidayName = detail.getName();
				}
			}
			if (!TextUtils.isEmpty(holidayName)) {
				dayRecordText.setText(result + " " + holidayName);
			} else {
				dayRecordText.setText(result);
			}

			// Each total hides its view when it is zero instead of showing a zero value.
			if (overTimeSum == 0) {
				dayOverTimeText.setVisibility(View.GONE);
				dayOverTimeIcon.setVisibility(View.GONE);
			} else {
				dayOverTimeText.setVisibility(View.VISIBLE);
				dayOverTimeIcon.setVisibility(View.VISIBLE);
				dayOverTimeText.setText(NumberFormatUtils.formatDuration(resources,
						overTimeSum, workHoursPerDay));
			}
			if (workingSum == 0) {
				dayWorkHourText.setVisibility(View.GONE);
			} else {
				dayWorkHourText.setVisibility(View.VISIBLE);
				dayWorkHourText.setText(NumberFormatUtils.formatDuration(resources,
						workingSum, workHoursPerDay));
			}
			if (amount == 0) {
				dayAmountText.setVisibility(View.GONE);
			} else {
				dayAmountText.setVisibility(View.VISIBLE);
				dayAmountText.setText(settingsHelper.formatAmount(amount));
			}
		}

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without an intent are ignored, whatever the request code.
		if (data == null) {
			return;
		}
		// Request 10 reloads the current month and redraws; the day list is emptied and is not
		// refilled here.
		if (requestCode == 10) {
			AsyncCallback callback = new AsyncCallback() {
				@Override
				public final void onComplete() {
					refreshDayView(CalendarActivity.this, currentDate);
					timeList.setAdapter(null);
					CalendarView view = calendarView;
					view.recyclerView.setAdapter(view.new CalendarAdapter());

				}

				@Override
				public final void doInBackground() {
					loadMonthData(CalendarActivity.this, currentDate);
				}
			};
			AsyncRunner runner = new AsyncRunner(callback,this);
			runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);
		} else if (requestCode == 14) {
			// The returned Filter replaces the current one before the reload, so both the paid
			// total and the record query apply it.
			Bundle extras = data.getExtras();
			filter = (Filter) extras.getParcelable("filter");

			AsyncCallback callback = new AsyncCallback() {
				@Override
				public final void onComplete() {
					refreshDayView(CalendarActivity.this, currentDate);
					timeList.setAdapter(null);
					CalendarView view = calendarView;
					view.recyclerView.setAdapter(view.new CalendarAdapter());

				}

				@Override
				public final void doInBackground() {
					loadMonthData(CalendarActivity.this, currentDate);

				}
			};
			AsyncRunner runner = new AsyncRunner(callback,this);
			runner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, null);

		}
	}

}
