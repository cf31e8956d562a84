/*
 * Android screen that adds, edits, duplicates or deletes one time record along with its expense
 * and mileage items. onCreate builds the record from the launching intent, from the last entry
 * kept in preferences, or from saved instance state, then fills any gaps with defaults, binds the
 * views and shows the values. Pickers, and the project, client, expense and mileage screens
 * started for results 3, 2, 5 and 6, change the shared `time`, `project`, `expenses` and
 * `mileages` fields. A save button first needs validateInput to pass, then calculateTotals derives
 * working minutes, overtime and amount, and the TimeCalculator stores the record with its items
 * before returnToCaller hands the start date back.
 */
package com.dormevo.time;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dormevo.finance.library.BaseActivity;
import app.format.DatePickerHelper;
import app.date.DateUtils;
import app.date.MiscUtils;
import app.format.DateFormatUtils;
import app.export.AppHelper;
import app.format.PeriodHelper;
import app.core.filter.DecimalDigitsFilter;
import app.util.DurationFormatter;
import app.format.TimePickerHelper;
import dialog.DialogCallbacks;
import dialog.ListDialog;
import com.dormevo.finance.library.view.MessageDialog;
import app.dao.TimeCalculator;
import app.dao2.ClientDao;
import app.dao2.ExpenseDao;
import app.dao2.MileageDao;
import app.dao2.ProjectDao;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import app.export.AppSettings;
import app.nav.IntentNavigator;
import ads_mobile_sdk.sh0;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import app.common.ErrorLogger;

/**
 * add or update a time record.
 */
public class TranxAddActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Labels that show the picked client, project, start and end date and time, and status.
	 * validateInput checks these label texts, not the `time` fields, for emptiness.
	 */
	private TextView clientValue;
	private TextView projectValue;
	private TextView date1Value;
	private TextView time1Value;
	private TextView date2Value;
	private TextView time2Value;
	private TextView statusValue;
	/**
	 * Editable inputs that are read into `time` only inside calculateTotals and
	 * onSaveInstanceState. Until then, typing in them leaves the record unchanged.
	 */
	private EditText hourRateInput;
	private EditText flatRateInput;
	private EditText bonusRateInput;
	private EditText notesInput;
	private EditText breaksInput;

	/**
	 * Buttons in the add group (save new, save done) and in the update group (update, delete,
	 * duplicate). bindViews shows only one group, depending on actionType.
	 */
	private Button duplicateButton;
	private Button saveNewButton;
	private Button saveDoneButton;
	private Button updateButton;
	private Button deleteButton;

	/**
	 * Inflates one row per expense or mileage item in refreshExpenses and refreshMileages.
	 */
	private LayoutInflater inflater;
	// current time record
	private Time time;
	// project which is selected for current time record.
	private Project project;
	/**
	 * Expense items of this record, held in memory and changed by list position from
	 * ExpenseAddActivity results. They are stored only when the record is added or updated through
	 * timeDao.
	 */
	private List<Expense> expenses;
	/**
	 * Mileage items, held and stored the same way as the expenses.
	 */
	private List<Mileage> mileages;

	// action to specify add new or update existed time record
	private int actionType;
	// pass in start time and end time and break mins from timer page
	private long startTime, endTime;
	/**
	 * Break minutes passed in by the timer (action 5). When this is nonzero, picking a project
	 * does not replace the record's breaks with the project's default.
	 */
	private int breakTime;
	/**
	 * Row that opens the client list. onClick compares views against these row fields by identity.
	 */
	private LinearLayout clientRow;
	// display amount
	private double amount;
	// working mins
	private int workingMinutes;
	//overtime
	private int overTimeMinutes;
	// the week start day
	private int weekStartDay;
	// time dao
	private TimeCalculator timeDao;
	// project dao
	private ProjectDao projectDao;
	// client dao
	private ClientDao clientDao;
	// expense dao
	private ExpenseDao expenseDao;
	// mileage dao
	private MileageDao mileageDao;

	// system settings
	private AppSettings settings;
	//define the distance unit.
	private int distanceUnit;
	// the date for choosing
	private String chooseDate;

	/**
	 * Clickable rows that open the project list and the date and time pickers.
	 */
	private LinearLayout projectRow;
	private LinearLayout date1Row;
	private LinearLayout date2Row;
	private LinearLayout time1Row;
	private LinearLayout time2Row;

	/**
	 * Button groups: updateLayout is shown for edits (action 2) and addLayout in every other case.
	 */
	private LinearLayout updateLayout, addLayout;
	private LinearLayout flatRateLayout, hourRateLayout;

	/**
	 * Rows that start the expense and mileage editors, and the containers that refreshExpenses and
	 * refreshMileages rebuild.
	 */
	private LinearLayout addExpenseRow, addMileageRow;
	private LinearLayout expenseList;
	private LinearLayout mileageList;


	/**
	 * The order of the steps below matters. The intent gives the action and the record, saved
	 * state overrides it, defaults fill what is still null, timer values are applied last, and
	 * only then are the views bound and filled.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tranx_add);

		settings = new AppSettings(this);
		inflater = LayoutInflater.from(this);
		weekStartDay = settings.getWeekStartDay();
		// The distance unit is kept as a string preference. A value of 1 makes refreshMileages
		// label distances in kilometres, and any other number in miles. Integer.parseInt throws if
		// the stored text is not numeric.
		distanceUnit=Integer.parseInt(preferences.getString("prefMileageUnit", "0"));

		// The project, client, expense and mileage DAOs are the repositories held by this one
		// TimeCalculator, not separate instances.
		timeDao = new TimeCalculator(this);
		projectDao = timeDao.projectRepo;
		clientDao = timeDao.clientRepo;
		expenseDao = timeDao.expenseRepo;
		mileageDao = timeDao.mileageRepo;

		Bundle bundle = getIntent().getExtras();
		// The actionType values used in this class are 2 for editing an existing record, and 1 or
		// 5 for new records, where 5 carries timer values. The same value later picks the visible
		// button group.
		actionType = bundle.getInt("action_type");
		time = bundle.getParcelable("time");
		chooseDate = bundle.getString("chooseDate");

		int titleId = R.string.titleTranxAdd;
		// If the caller sent no date, new records default to today's date from
		// MiscUtils.todayDate.
		if (chooseDate == null) {
			chooseDate = MiscUtils.todayDate();
		}
		// Editing needs a record in the extras. The project and the items attached to that record
		// are loaded by its id, and its project id locates the project.
		if (2 == actionType && time != null) {
			// action is edit
			titleId = R.string.titleTranxUpdate;
			expenses = expenseDao.loadExpenses(time.getId());
			mileages = mileageDao.listByTimeId(time.getId());

			project = projectDao.findById(time.getProjectId());
		} else {
			// For new records, when the prefUseDefault preference is on (it defaults to true), the
			// last saved entry replaces any record passed in. loadLastEntry also sets the
			// `project` field as a side effect.
			if (preferences.getBoolean("prefUseDefault", true) && (1 == actionType || 5 == actionType)) {
				time = loadLastEntry();
			}
		}

		// After a restart such as a rotation, the saved record, project and item lists replace
		// everything loaded above, so unsaved picks and list edits survive.
		if (savedInstanceState != null) {
			time = savedInstanceState.getParcelable("time");
			project = savedInstanceState.getParcelable("project");
			expenses = savedInstanceState.getParcelableArrayList("expense");
			mileages = savedInstanceState.getParcelableArrayList("mileage");
		}

		// Last fallback when no record came from the intent, the preferences or saved state: the
		// chosen date for both ends and a 09:00 to 17:00 span.
		if (time == null) {
			time = new Time();
			time.setDate1(chooseDate);
			time.setDate2(chooseDate);
			time.setTime1("09:00");
			time.setTime2("17:00");
		}
		if (expenses == null) {
			expenses = new ArrayList<>();
		}
		if (mileages == null) {
			mileages = new ArrayList<>();
		}

		// Timer handoff. Dates and times are overwritten only when both millisecond values are
		// nonzero. Breaks and the note are always overwritten, so a missing note extra sets the
		// notes to null.
		if (5 == actionType) {
			Bundle b = bundle;
			startTime = b.getLong("startTime");
			endTime = b.getLong("endTime");
			breakTime = b.getInt("breakTime");
			String note = b.getString("note");
			if (startTime != 0 && endTime != 0) {
				time.setDate1(DateUtils.formatMillis(startTime, "yyyy-MM-dd"));
				time.setDate2(DateUtils.formatMillis(endTime, "yyyy-MM-dd"));
				time.setTime1(DateUtils.formatMillis(startTime, "HH:mm"));
				time.setTime2(DateUtils.formatMillis(endTime, "HH:mm"));
			}
			time.setBreaks(breakTime);
			time.setNotes(note);
		}

		// bindViews must run before refreshViews, because refreshViews writes into the view fields
		// that bindViews looks up.
		setTitle(titleId);
		bindViews();
		// put data to view
		refreshViews();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// keep the edited notes and breaks
		time.setNotes(notesInput.getText().toString());
		// Only notes and breaks are copied from their inputs here. Picker results are already
		// written into `time` as they happen.
		time.setBreaks(DurationFormatter.parseInt(breaksInput.getText().toString()));
		outState.putParcelable("time", time);
		outState.putParcelable("project", project);
		// The casts need the lists to be real ArrayList instances, or putParcelableArrayList fails
		// with a ClassCastException.
		outState.putParcelableArrayList("expense", (ArrayList) expenses);
		outState.putParcelableArrayList("mileage", (ArrayList) mileages);
		super.onSaveInstanceState(outState);
	}

	/**
	 * handling click event.
	 * 
	 * @param view
	 *            view
	 */
	@Override
	public void onClick(View view) {

		// Clicks are dispatched by view type first. Rows are LinearLayouts that open a picker or
		// another screen, and buttons and the status label are TextViews (Button extends
		// TextView).
		if (view instanceof LinearLayout) {
			if (view == projectRow) {

				Intent intent = new Intent();
				intent.setClass(this, ProjectActivity.class);
				// Request code 3 is what onActivityResult matches to read a "project" parcelable
				// back from the result.
				intent.putExtra("action_type", 4);
				startActivityForResult(intent, 3);

			} else if (view == clientRow) {

				Intent intent = new Intent();
				intent.setClass(this, ClientListActivity.class);
				intent.putExtra("action_type", 4);
				// Request code 2 routes the result to the client branch of onActivityResult, which
				// reads a "client" parcelable.
				startActivityForResult(intent, 2);

			} else if (view == date1Row) {
				// start date picker
				DatePickerHelper.show(this, time.getDate1(), new DatePickerHelper.OnDateSetListener() {
					@Override
					public void onDateSet(String date1) {
						// After the start date changes, syncDate2 recomputes the end date so that
						// an overnight span stays one day later. Both labels are then refreshed
						// because both dates may have changed.
						time.setDate1(date1);
						syncDate2();
						date1Value.setText(DateFormatUtils.reformatDate(time.getDate1(), settings.getDateFormat()));
						date2Value.setText(DateFormatUtils.reformatDate(time.getDate2(), settings.getDateFormat()));
					}
				});

			} else if (view == time1Row) {
				// start time picker
				TimePickerHelper.show(this, time.getTime1(), "HH:mm".equals(settings.getTimeFormat()), new TimePickerHelper.OnTimeSetListener() {
					@Override
					public void onTimeSet(String time1) {
						// Changing the start time does not recompute the end date. Only a
						// start-date pick runs syncDate2.
						time1Value.setText(DateFormatUtils.reformatTime(time1, settings.getTimeFormat()));
						time.setTime1(time1);
					}
				});

			} else if (view == date2Row) {
				// end date picker
				DatePickerHelper.show(this, time.getDate2(), new DatePickerHelper.OnDateSetListener() {

					@Override
					public void onDateSet(String date2) {
						date2Value.setText(DateFormatUtils.reformatDate(date2, settings.getDateFormat()));
						time.setDate2(date2);
					}
				});

			} else if (view == time2Row) {
				// end time picker
				TimePickerHelper.show(this, time.getTime2(), "HH:mm".equals(settings.getTimeFormat()), new TimePickerHelper.OnTimeSetListener() {

					@Override
					public void onTimeSet(String time2) {
						time2Value.setText(DateFormatUtils.reformatTime(time2, settings.getTimeFormat()));
						// Clears any error marker left on the end-time label.
						time2Value.setError(null);
						time.setTime2(time2);
					}
				});

			} else if (view == addExpenseRow) {
				// Opens the expense editor with action 1. Request code 5 makes onActivityResult
				// append the returned expense to `expenses`.
				Intent intent = new Intent();
				intent.setClass(this, ExpenseAddActivity.class);
				Bundle b = new Bundle();
				b.putString("dateStart", time.getDate1());
				b.putString("timeEnd", time.getTime1());
				b.putString("dateStart", time.getDate2());
				b.putString("timeEnd", time.getTime2());
				b.putInt("action", 1);
				intent.putExtras(b);
				startActivityForResult(intent, 5);
			} else if (view == addMileageRow) {
				// Same as the expense row, but for mileage, with request code 6.
				Intent intent = new Intent();
				intent.setClass(this, MileageAddActivity.class);
				Bundle b = new Bundle();
				b.putString("dateStart", time.getDate1());
				b.putString("timeEnd", time.getTime1());
				b.putString("dateStart", time.getDate2());
				b.putString("timeEnd", time.getTime2());
				b.putInt("action", 1);
				intent.putExtras(b);
				startActivityForResult(intent, 6);
			}
		} else if (view instanceof TextView) {
			// Save actions: save new and save done appear when adding, and update, delete and
			// duplicate appear when editing.
			if (view == saveNewButton) {
				saveAndNew();
			} else if (view == saveDoneButton) {
				saveAndClose();
			} else if (view == updateButton) {
				saveAndUpdate();
			} else if (view == deleteButton) {
				deleteTime();
			} else if (view == duplicateButton) {
				saveDuplicate();
			} else if (view == statusValue) {
				// Status picker: the selected list index is stored directly as the record's
				// integer status, and the label is rewritten from it.
				String[] timeStatus = resources.getStringArray(R.array.timeStatus);
				ListDialog choiceDialog = new ListDialog(this, timeStatus);
				choiceDialog.setTitle(R.string.dlgTitleStatusSelect);
				choiceDialog.setOnItemSelectedListener(new DialogCallbacks.ItemSelectListener<Integer>() {
					@Override
					public void onItemSelected(Integer object) {
						time.setStatus((Integer) object);
						statusValue.setText(sh0.q(time.getStatus()));
					}
				});
				choiceDialog.show();
			}
		} else if (view == hourRateInput) {
			hourRateInput.selectAll();
		} else if (view == flatRateInput) {
			flatRateInput.selectAll();
		} else if (view == bonusRateInput) {
			bonusRateInput.selectAll();
		} else if (view == notesInput) {
			notesInput.selectAll();
		} else if (view == breaksInput) {
			breaksInput.selectAll();

		}
	}

	/**
	 * The times are zero-padded "HH:mm" strings, so string comparison follows clock order. For
	 * example, 22:00 to 06:00 compares greater, so date2 becomes date1 plus one day, while 09:00
	 * to 17:00 keeps the same day.
	 */
	private void syncDate2() {
		if (time.getTime1().compareTo(time.getTime2()) > 0) {
			time.setDate2(DateUtils.addDays(1, time.getDate1()));
		} else {
			time.setDate2(time.getDate1());
		}
	}

	/**
	 * apply weekend and daily overtime rule.
	 */
	private void applyWeekendOvertime() {
		//get all the working time on this day, but excluding this time record.
		int workingMins = timeDao
				.getWorkingMinutes(time.getId(), time.getDate1() + " 00:00", time.getDate1() + " " + time.getTime1(),
						time.getClientName(), time.getProjectName());
		//get all theholiday,vacation,sick working time on this day.
		int otherWorkingMins = timeDao
				.getOtherMinutes(time.getId(), time.getDate1() + " 00:00", time.getDate1() + " " + time.getTime1(),
						time.getClientName(), time.getProjectName());

		// Before the checks below, earlier minutes for the same client and project are summed from
		// midnight of the start date up to this record's start, excluding this record's id.
		// "Other" minutes are summed separately. In the weekend case, a positive holiday rate on a
		// Saturday or Sunday makes every minute overtime. The pay is minutes × holidayRate ×
		// hourRate / 6000, so the rate acts as a percentage: 60 min at 150 and 20/h gives 30.
		if (project.getHolidayRate()>0 && (DateUtils.getDayOfWeek(time.getDate1()) == java.util.Calendar.SATURDAY
				|| DateUtils.getDayOfWeek(time.getDate1()) == java.util.Calendar.SUNDAY)) {
			overTimeMinutes = workingMinutes;
			workingMinutes = 0;
			amount =
					new BigDecimal(overTimeMinutes).multiply(new BigDecimal(project.getHolidayRate()))
							.multiply(new BigDecimal(time.getHourRate()))
							.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
		} else if (project.getDailyOtHr2() == 0.0f && project.getDailyOtHr1() > 0) {
			// if user set daily overtime, then it calculate the overtime
			// get the Daily overtime
			int otHr1 = (int) (project.getDailyOtHr1() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			// Single daily threshold, converted to whole minutes (8.0 h gives 480). If there are
			// other minutes, the whole record becomes overtime. Otherwise only the part past the
			// threshold does: 360 earlier plus a 180-minute record gives min(180, 60) = 60
			// overtime and 120 regular.
			if ((totalWorkingMins + workingMinutes) > otHr1) {

				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = Math.min(workingMinutes, totalWorkingMins + workingMinutes - otHr1);
				}

				// The regular minutes are paid at hourRate/60, and the overtime at otRate1 percent
				// of hourRate. Both use three-decimal half-up rounding before conversion to
				// double.
				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getDailyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else if (project.getDailyOtHr2() > 0) {
			// if user set daily overtime, then it calculate the overtime
			// get the Daily overtime
			int otHr1 = (int) (project.getDailyOtHr1() * 60);
			// Two daily tiers: otHr2 is the higher threshold, paid at otRate2, and otHr1 the lower
			// one, paid at otRate1.
			int otHr2 = (int) (project.getDailyOtHr2() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr2) {
				int overTime1Mins = 0;
				int overTime2Mins;

				// If the earlier minutes are already past tier 2, every minute of this record is
				// paid at tier 2.
				if (totalWorkingMins > otHr2) {
					overTime2Mins = workingMinutes;
				} else {
					// Example with tiers of 480 and 600 minutes, 420 earlier and a 240-minute
					// record: tier 2 gets 660 − 600 = 60. Of the remaining 180, tier 1 gets
					// min(180, 600 − 480) = 120. That leaves 60 regular minutes.
					overTime2Mins = totalWorkingMins + workingMinutes - otHr2;
					int remainingMins = workingMinutes - overTime2Mins;

					if (totalWorkingMins + remainingMins > otHr1) {
						if (otherWorkingMins > 0) {
							overTime1Mins = remainingMins;
						} else {
							overTime1Mins = Math.min(remainingMins, totalWorkingMins + remainingMins - otHr1);
						}
					}
				}
				// The minutes left after both tiers are paid at the plain hourly rate. The three
				// parts are summed into `amount`.
				workingMinutes = workingMinutes - overTime1Mins - overTime2Mins;

				BigDecimal amount2 =
						new BigDecimal(overTime2Mins).multiply(new BigDecimal(project.getDailyOtRate2()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				BigDecimal amount1 =
						new BigDecimal(overTime1Mins).multiply(new BigDecimal(project.getDailyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount = amount + amount1.doubleValue() + amount2.doubleValue();

				// The stored overtime is the total of both tiers, so the split between tiers is
				// not kept on the record.
				overTimeMinutes = overTime1Mins + overTime2Mins;
			} else if ((totalWorkingMins + workingMinutes) > otHr1) {
				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = totalWorkingMins + workingMinutes - otHr1;
				}
				if (overTimeMinutes > workingMinutes) {
					overTimeMinutes = workingMinutes;
				}

				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getDailyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}

		}
	}

	/**
	 * apply weekly overtime rule.
	 */
	private void applyWeeklyOvertime() {
		// The week window starts at index 0 of AppHelper.getWeekRange for the configured week
		// start day. Only that start is used, because the counting runs up to this record's start.
		String[] weekDate = AppHelper.getWeekRange(weekStartDay, time.getDate1());
		int workingMins =
				timeDao.getWorkingMinutes(time.getId(), weekDate[0] + " 00:00", time.getDate1() + " "
						+ time.getTime1(), time.getClientName(), time.getProjectName());
		//get all theholiday,vacation,sick working time in this period.
		int otherWorkingMins =
				timeDao.getOtherMinutes(time.getId(), weekDate[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
						time.getClientName(), time.getProjectName());

		// Weekly thresholds use the same tiering as the daily rules in applyWeekendOvertime, with
		// weekly hours and rates. There is no weekend branch here.
		if (project.getWeeklyOtHr2() == 0.0f && project.getWeeklyOtHr1() > 0) {
			// get the weekly overtime
			int otHr1 = (int) (project.getWeeklyOtHr1() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr1) {

				// The capped excess is computed first, then replaced by the whole record when
				// other minutes exist. The result matches the daily rule's order.
				overTimeMinutes = Math.min(workingMinutes, totalWorkingMins + workingMinutes - otHr1);

				if (otherWorkingMins > 0) overTimeMinutes = workingMinutes;
				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getWeeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else if (project.getWeeklyOtHr2() > 0) {
			// get the weekly overtime
			int otHr1 = (int) (project.getWeeklyOtHr1() * 60);
			// Two weekly tiers, split exactly as in the daily two-tier case.
			int otHr2 = (int) (project.getWeeklyOtHr2() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr2) {
				int overTime1Mins = 0;
				int overTime2Mins;

				// Earlier weekly minutes already past tier 2 put the whole record at tier 2.
				if (totalWorkingMins > otHr2) {
					overTime2Mins = workingMinutes;
				} else {
					overTime2Mins = totalWorkingMins + workingMinutes - otHr2;
					int remainingMins = workingMinutes - overTime2Mins;

					if (totalWorkingMins + remainingMins > otHr1) {
						if (otherWorkingMins > 0) {
							overTime1Mins = remainingMins;
						} else {
							overTime1Mins = Math.min(remainingMins, totalWorkingMins + remainingMins - otHr1);
						}
					}
				}
				workingMinutes = workingMinutes - overTime1Mins - overTime2Mins;

				BigDecimal amount2 =
						new BigDecimal(overTime2Mins).multiply(new BigDecimal(project.getWeeklyOtRate2()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				BigDecimal amount1 =
						new BigDecimal(overTime1Mins).multiply(new BigDecimal(project.getWeeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount = amount + amount1.doubleValue() + amount2.doubleValue();

				overTimeMinutes = overTime1Mins + overTime2Mins;
			} else if ((totalWorkingMins + workingMinutes) > otHr1) {
				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = totalWorkingMins + workingMinutes - otHr1;
				}
				if (overTimeMinutes > workingMinutes) {
					overTimeMinutes = workingMinutes;
				}

				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getWeeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		}
	}

	/**
	 * apply bi-weekly overtime rule.
	 */
	private void applyBiweeklyOvertime() {
		// get bi-weekly start day and end day
		String[] payWeekday = {PeriodHelper.getPeriodStart(this, 5, time.getDate1())};
		// The window start comes from PeriodHelper.getPeriodStart with argument 5 for the record's
		// start date. Minutes are counted from that day's midnight to this record's start.
		int workingMins =
				timeDao.getWorkingMinutes(time.getId(), payWeekday[0] + " 00:00", time.getDate1() + " "
						+ time.getTime1(), time.getClientName(), time.getProjectName());
		//get all theholiday,vacation,sick working time in this period.
		int otherWorkingMins =
				timeDao.getOtherMinutes(time.getId(), payWeekday[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
						time.getClientName(), time.getProjectName());

		// Bi-weekly thresholds follow the same one-tier and two-tier splitting as the daily rule,
		// with bi-weekly hours and rates.
		if (project.getBiweeklyOtHr2() == 0.0f && project.getBiweeklyOtHr1() > 0) {
			// get the bi-weekly overtime
			int otHr1 = (int) (project.getBiweeklyOtHr1() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr1) {
				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = Math.min(workingMinutes, totalWorkingMins + workingMinutes - otHr1);
				}

				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getBiweeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else if (project.getBiweeklyOtHr2() > 0) {
			// get the bi-weekly overtime
			int otHr1 = (int) (project.getBiweeklyOtHr1() * 60);
			int otHr2 = (int) (project.getBiweeklyOtHr2() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;
			if ((totalWorkingMins + workingMinutes) > otHr2) {
				int overTime1Mins = 0;
				int overTime2Mins;

				// Earlier minutes already past tier 2 make the whole record tier-2 overtime.
				// Otherwise only the excess is, and the rest is checked against tier 1.
				if (totalWorkingMins > otHr2) {
					overTime2Mins = workingMinutes;
				} else {
					overTime2Mins = totalWorkingMins + workingMinutes - otHr2;
					int remainingMins = workingMinutes - overTime2Mins;

					if (totalWorkingMins + remainingMins > otHr1) {
						if (otherWorkingMins > 0) {
							overTime1Mins = remainingMins;
						} else {
							overTime1Mins = Math.min(remainingMins, totalWorkingMins + remainingMins - otHr1);
						}
					}
				}
				workingMinutes = workingMinutes - overTime1Mins - overTime2Mins;

				BigDecimal amount2 =
						new BigDecimal(overTime2Mins).multiply(new BigDecimal(project.getBiweeklyOtRate2()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				BigDecimal amount1 =
						new BigDecimal(overTime1Mins).multiply(new BigDecimal(project.getBiweeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount = amount + amount1.doubleValue() + amount2.doubleValue();

				overTimeMinutes = overTime1Mins + overTime2Mins;
			} else if ((totalWorkingMins + workingMinutes) > otHr1) {
				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = totalWorkingMins + workingMinutes - otHr1;
				}
				if (overTimeMinutes > workingMinutes) {
					overTimeMinutes = workingMinutes;
				}

				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getBiweeklyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}

		}
	}

	/**
	 * apply monthly overtime rule.
	 */
	private void applyMonthlyOvertime() {

		// get month start day and end day
		String[] payMonthday = {PeriodHelper.getPeriodStart(this, 2, time.getDate1())};
		// The monthly window starts at PeriodHelper.getPeriodStart with argument 2. Counting then
		// runs as in the other period rules.
		int workingMins =
				timeDao.getWorkingMinutes(time.getId(), payMonthday[0] + " 00:00", time.getDate1() + " "
						+ time.getTime1(), time.getClientName(), time.getProjectName());
		//get all theholiday,vacation,sick working time in this period.
		int otherWorkingMins =
				timeDao.getOtherMinutes(time.getId(), payMonthday[0] + " 00:00", time.getDate1() + " " + time.getTime1(),
						time.getClientName(), time.getProjectName());

		// Monthly thresholds follow the same one-tier and two-tier splitting, with monthly hours
		// and rates.
		if (project.getMonthlyOtHr2() == 0.0f && project.getMonthlyOtHr1() > 0) {
			// get the monthly overtime
			int otHr1 = (int) (project.getMonthlyOtHr1() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr1) {
				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = Math.min(workingMinutes, totalWorkingMins + workingMinutes - otHr1);
				}
				workingMinutes = workingMinutes - overTimeMinutes;
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getMonthlyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
			}
		} else if (project.getMonthlyOtHr2() > 0) {
			// get the monthly overtime
			int otHr1 = (int) (project.getMonthlyOtHr1() * 60);
			int otHr2 = (int) (project.getMonthlyOtHr2() * 60);
			//combine other working time
			int totalWorkingMins = workingMins + otherWorkingMins;

			if ((totalWorkingMins + workingMinutes) > otHr2) {
				int overTime1Mins = 0;
				int overTime2Mins;

				// Earlier monthly minutes already past tier 2 put every minute of this record at
				// tier 2.
				if (totalWorkingMins > otHr2) {
					overTime2Mins = workingMinutes;
				} else {
					overTime2Mins = totalWorkingMins + workingMinutes - otHr2;
					int remainingMins = workingMinutes - overTime2Mins;

					if (totalWorkingMins + remainingMins > otHr1) {
						if (otherWorkingMins > 0) {
							overTime1Mins = remainingMins;
						} else {
							overTime1Mins = Math.min(remainingMins, totalWorkingMins + remainingMins - otHr1);
						}
					}
				}
				workingMinutes = workingMinutes - overTime1Mins - overTime2Mins;

				BigDecimal amount2 =
						new BigDecimal(overTime2Mins).multiply(new BigDecimal(project.getMonthlyOtRate2()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				BigDecimal amount1 =
						new BigDecimal(overTime1Mins).multiply(new BigDecimal(project.getMonthlyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP);
				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount = amount + amount1.doubleValue() + amount2.doubleValue();

				overTimeMinutes = overTime1Mins + overTime2Mins;
			} else if ((totalWorkingMins + workingMinutes) > otHr1) {

				if (otherWorkingMins > 0) {
					overTimeMinutes = workingMinutes;
				} else {
					overTimeMinutes = totalWorkingMins + workingMinutes - otHr1;
				}
				if (overTimeMinutes > workingMinutes) {
					overTimeMinutes = workingMinutes;
				}
				workingMinutes = workingMinutes - overTimeMinutes;

				amount =
						new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
								.divide(new BigDecimal(60), 3, BigDecimal.ROUND_HALF_UP).doubleValue();
				amount =
						amount
								+ new BigDecimal(overTimeMinutes)
								.multiply(new BigDecimal(project.getMonthlyOtRate1()))
								.multiply(new BigDecimal(time.getHourRate()))
								.divide(new BigDecimal(6000), 3, BigDecimal.ROUND_HALF_UP).doubleValue();

			}
		}
	}

	/**
	 * calculate all the amounts.
	 */
	private void calculateTotals() {
		// Item totals are recomputed from the in-memory lists each time, so added, edited or
		// removed items are reflected before saving.
		double expenseAmount = 0;
		for (Expense Expense : expenses) {
			expenseAmount = expenseAmount + Expense.getAmount();
		}
		double mileageamount = 0;
		for (Mileage Mileage : mileages) {
			mileageamount = mileageamount + Mileage.getAmount();
		}
		time.setExpenseAmount(expenseAmount);
		time.setMileageAmount(mileageamount);

		// Notes, breaks and bonus rate are read from their inputs here, which is why every save
		// path calls this before storing.
		time.setNotes(notesInput.getText().toString());
		time.setBreaks(DurationFormatter.parseInt(breaksInput.getText().toString()));
		time.setBonusRate(DurationFormatter.parseDouble(bonusRateInput.getText().toString()));

		// Span minus breaks. Example: 09:00 to 17:00 with 30 break minutes gives 450. Dates or
		// times that do not parse are logged by minutesBetweenDateTimes and count as a 0 span.
		try {
			// calculate minutes between start time and end time
			workingMinutes =
					DateUtils.minutesBetweenDateTimes(time.getDate1(), time.getTime1(), time.getDate2(),
							time.getTime2()) - time.getBreaks();
		} catch (RuntimeException e) {
			// If the span calculation throws, workingMinutes is not reassigned and keeps the
			// field's previous value (0 on first use).
			ErrorLogger.logError(e);
			e.printStackTrace();
		}

		// round the minutes according to the method of the time record
		workingMinutes = MiscUtils.alignMinutes(workingMinutes, time.getRoundMethodId());

		// Flat-rate projects store the flat input as the amount, zero the hourly rate, and skip
		// both the bonus and the overtime rules.
		if (project.getRateType() == 1) {
			time.setWorking(workingMinutes);
			time.setHourRate(0);
			time.setAmount(DurationFormatter.parseDouble(flatRateInput.getText().toString()));
		} else {
			time.setHourRate(DurationFormatter.parseDouble(hourRateInput.getText().toString()));

			// The bonus is computed on the full rounded minutes, before overtime takes any away.
			// For example, 2 per hour over 450 minutes gives 15.000.
			BigDecimal bonusAmount = new BigDecimal(time.getBonusRate()).multiply(new BigDecimal(workingMinutes))
			.divide(new BigDecimal(60), 3,BigDecimal.ROUND_HALF_UP);

			// The base amount assumes no overtime. The overtime rules overwrite `amount` and
			// `workingMinutes` only when a threshold is crossed.
			amount =
					new BigDecimal(time.getHourRate()).multiply(new BigDecimal(workingMinutes))
							.divide(new BigDecimal(60), 3,BigDecimal.ROUND_HALF_UP).doubleValue();
			// Resets overtime so that a value from an earlier calculation on this screen does not
			// carry over.
			overTimeMinutes = 0;

			if (project != null) {
				// otType 1 selects the weekend and daily rules, 2 weekly, 3 bi-weekly and 4
				// monthly. Any other value keeps the base amount.
				if (project.getOtType() == 1) {
					applyWeekendOvertime();
				} else if (project.getOtType() == 2) {
					applyWeeklyOvertime();
				} else if (project.getOtType() == 3) {
					applyBiweeklyOvertime();
				} else if (project.getOtType() == 4) {
					applyMonthlyOvertime();
				}
			}
			time.setWorking(workingMinutes);
			time.setOverTimeHour(overTimeMinutes);
			// The bonus is added after any overtime adjustment, so overtime never scales it.
			amount += bonusAmount.doubleValue();
			time.setAmount(amount);
		}

	}

	/**
	 * Activity result call back function.
	 * 
	 * @param requestCode
	 *            request code
	 * @param resultCode
	 *            result code
	 * @param data
	 *            data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results are ignored, and the record keeps its current values.
		if (resultCode == RESULT_OK) {
			Bundle b = data.getExtras();
			if (requestCode == 2) {
				Client client = b.getParcelable("client");

				// A client pick sets only the name on the record and clears any earlier error
				// marker.
				clientValue.setText(client.getName());
				clientValue.setError(null);
				time.setClientName(client.getName());

			} else if (requestCode == 3) {
				// A project pick copies its id, name and round method into the record. If the
				// project names a client id, that client's name replaces the current client.
				project = b.getParcelable("project");

				projectValue.setText(project.getName());
				projectValue.setError(null);

				time.setProjectId(project.getId());
				time.setProjectName(project.getName());
				time.setRoundMethodId(project.getRoundMethodId());

				if (project.getClientId() != 0) {
					String clientName = clientDao.loadClientById(project.getClientId()).getName();
					clientValue.setText(clientName);
					time.setClientName(clientName);
					clientValue.setError(null);
				}
				// When not editing, the project's default start and end times apply unless the
				// timer supplied times (both millisecond values 0). Its default breaks apply
				// unless the timer supplied a nonzero break.
				if (actionType != 2) {
					if (startTime == 0 && endTime == 0 && project.getStartTime() != null
							&& !project.getStartTime().equals("")) {
						time.setTime1(project.getStartTime());
						time1Value.setText(DateFormatUtils.reformatTime(time.getTime1(), settings.getTimeFormat()));
					}

					if (startTime == 0 && endTime == 0 && project.getEndTime() != null
							&& !project.getEndTime().equals("")) {
						time.setTime2(project.getEndTime());
						time2Value.setText(DateFormatUtils.reformatTime(time.getTime2(), settings.getTimeFormat()));
					}
					if (breakTime == 0) {
						time.setBreaks(project.getBreaks());
						breaksInput.setText(DurationFormatter.formatNumber(time.getBreaks()));
					}
				}
				// The project's price goes into the flat or hourly input depending on rate type,
				// and the other input is set to "0". The bonus rate is copied only for hourly
				// projects.
				if (project.getRateType() == 1) {
					flatRateLayout.setVisibility(View.VISIBLE);
					hourRateLayout.setVisibility(View.GONE);
					flatRateInput.setText(DurationFormatter.formatDecimal(project.getPrice()));
					hourRateInput.setText("0");
				} else {
					flatRateInput.setText("0");
					hourRateInput.setText(DurationFormatter.formatDecimal(project.getPrice()));
					bonusRateInput.setText(DurationFormatter.formatDecimal(project.getBonusRate()));
					flatRateLayout.setVisibility(View.GONE);
					hourRateLayout.setVisibility(View.VISIBLE);
				}
			}
			// Expense results are applied by action: 3 removes at the returned position, 1
			// appends, and 2 replaces at the position. A missing position reads as 0 through
			// Bundle.getInt.
			if (requestCode == 5) {
				Expense expense = b.getParcelable("expense");
				int action = b.getInt("action");

				int p = b.getInt("position");

				if (action == 3) {// delete
					expenses.remove(p);
				} else if (action == 1) {// add
					expenses.add(expense);
				} else if (action == 2) {// update
					expenses.set(p, expense);
				}

				// Rebuilding the rows renumbers their positions, so later edits address the right
				// index.
				refreshExpenses();
			}
			// Mileage results use the same action codes and position handling as expenses.
			if (requestCode == 6) {
				Mileage mileage = b.getParcelable("mileage");
				int action = b.getInt("action");

				int p = b.getInt("position");

				if (action == 3) {
					mileages.remove(p);
				} else if (action == 1) {
					mileages.add(mileage);
				} else if (action == 2) {
					mileages.set(p, mileage);
				}

				refreshMileages();
			}

		}
	}

	/**
	 * save and close.
	 */
	private void saveAndClose() {
		// Save order: validate, compute totals, store the record and its items, remember the
		// values as defaults for the next new entry, then close.
		if (validateInput()) {
			// save new time and exit
			calculateTotals();
			timeDao.add(time, expenses, mileages);
			saveLastEntry(time);
			returnToCaller();

		}
	}
	/**
	 * return to caller.
	 */
	public void returnToCaller(){
		// Every exit path, including back and home, returns RESULT_OK with the record's start date
		// so the caller can show that day.
		Intent i = new Intent();
		i.putExtra("chooseDate", time.getDate1());
		setResult(RESULT_OK, i);
		finish();
	}
	/**
	 * duplicate current entry.
	 */
	private void saveDuplicate() {
		// Stores the current values as an added record with status 0. Unlike the other save paths,
		// it does not update the remembered defaults.
		if (validateInput()) {
			calculateTotals();
			//set the status to normal
			time.setStatus(0);
			timeDao.add(time, expenses, mileages);
			returnToCaller();
		}
	}

	/**
	 * save and add new.
	 */
	private void saveAndNew() {
		// Stores the record and stays on the screen with the same values showing, then shows a
		// toast and asks IntentNavigator to refresh the month calendar widget.
		if (validateInput()) {
			// save new time
			calculateTotals();

			timeDao.add(time, expenses, mileages);
			saveLastEntry(time);

			Toast.makeText(this, R.string.msgSaveTranxSuccess, Toast.LENGTH_LONG).show();
			// Update appwidget if have.
			IntentNavigator.updateMonthCalendarWidget(this);
		}
	}

	/**
	 * update view and save to db.
	 */
	private void saveAndUpdate() {
		// Updates the record and its items. For daily or weekend overtime (otType 1) and weekly
		// overtime (otType 2), a message is shown and the screen closes only when OK is pressed.
		if (validateInput()) {
			calculateTotals();

			timeDao.update(time, expenses, mileages);
			saveLastEntry(time);
			if (project.getOtType() == 1) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessageRes(R.string.msgUpdateDailly);
				messageDialog.setOnOkListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						returnToCaller();
					}
				});
				messageDialog.show();
			} else if (project.getOtType() == 2) {
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessageRes(R.string.msgUpdateWeekly);
				messageDialog.setOnOkListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						returnToCaller();
					}
				});
				messageDialog.show();
			} else {
				returnToCaller();
			}
		}
	}

	/**
	 * delete current entry.
	 */
	private void deleteTime() {
		// Deletes by record id through timeDao.timeRepo with no validation or confirmation step,
		// then returns to the caller.
		timeDao.timeRepo.delete(time.getId());
		returnToCaller();
	}

	private boolean validateInput() {
		// Checks run in order and stop at the first failure. Project and client problems set an
		// error on the label, and time problems open a MessageDialog. If an exception is thrown
		// before a failing branch sets result to false, it is logged and true is returned.
		boolean result=true;
		try {
			// A project name can show while `project` is null, for example when a remembered
			// project id no longer matches a stored project. That case gets its own message.
			if (TextUtils.isEmpty(projectValue.getText().toString())) {
				String name = resources.getString(R.string.errorInputProject);
				projectValue.setError(name);
				projectValue.requestFocus();
				result=false;
			} else if (project == null) {
				String name = resources.getString(R.string.errorInputNoProject);
				projectValue.setError(name);
				projectValue.requestFocus();
				result=false;
			} else if (TextUtils.isEmpty(clientValue.getText().toString())) {
				String name = resources.getString(R.string.errorClientEmpty);
				clientValue.setError(name);
				clientValue.requestFocus();
				result=false;
			} else if (TextUtils.isEmpty(date1Value.getText().toString())
					|| TextUtils.isEmpty(time1Value.getText().toString())) {
				String error = getString(R.string.errorInputTimeIn);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(error);
				messageDialog.show();
				result=false;
			} else if (TextUtils.isEmpty(date2Value.getText().toString())
					|| TextUtils.isEmpty(time2Value.getText().toString())) {
				String error = getString(R.string.errorInputTimeOut);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(error);
				messageDialog.show();
				result=false;
			} else if (DateUtils.isBefore(time.getDate2(), time.getTime2(), time
					.getDate1(), time.getTime1())) {
				String error = getString(R.string.errorInputTime);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(error);
				messageDialog.show();
				result=false;
			} else if ((!TextUtils.isEmpty(breaksInput.getText()))
					&& (DurationFormatter.parseInt(breaksInput.getText().toString()) >
						DateUtils.minutesBetweenDateTimes(time.getDate1(), time.getTime1(),
							time.getDate2(), time.getTime2()))) {
				String error = getString(R.string.errorInputBreaks);
				MessageDialog messageDialog = new MessageDialog(this);
				messageDialog.setMessage(error);
				messageDialog.show();
				result=false;
			}
		} catch (Exception e) {
			ErrorLogger.logError(e);
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * put time information to view.
	 */
	private void refreshViews() {
		// The flat-rate input shows the record's stored amount, which for flat-rate records is the
		// flat price.
		clientValue.setText(time.getClientName());
		projectValue.setText(time.getProjectName());
		hourRateInput.setText(DurationFormatter.formatDecimal(time.getHourRate()));
		flatRateInput.setText(DurationFormatter.formatDecimal(time.getAmount()));
		bonusRateInput.setText(DurationFormatter.formatDecimal(time.getBonusRate()));
		date1Value.setText(DateFormatUtils.reformatDate(time.getDate1(), settings.getDateFormat()));
		time1Value.setText(DateFormatUtils.reformatTime(time.getTime1(), settings.getTimeFormat()));
		date2Value.setText(DateFormatUtils.reformatDate(time.getDate2(), settings.getDateFormat()));
		time2Value.setText(DateFormatUtils.reformatTime(time.getTime2(), settings.getTimeFormat()));
		breaksInput.setText(DurationFormatter.formatNumber(time.getBreaks()));
		statusValue.setText(sh0.q(time.getStatus()));
		notesInput.setText(time.getNotes());
		// Without a project, the hourly input is shown by default.
		if (project != null && project.getRateType() == 1) {
			flatRateLayout.setVisibility(View.VISIBLE);
			hourRateLayout.setVisibility(View.GONE);
		} else {
			flatRateLayout.setVisibility(View.GONE);
			hourRateLayout.setVisibility(View.VISIBLE);
		}

		refreshExpenses();
		refreshMileages();

	}

	/**
	 * refresh mileage view.
	 */
	private void refreshMileages() {
		// Each row keeps its list index and item in final locals. Clicking it opens
		// MileageAddActivity with action 2 and that position, and request code 6 routes the result
		// back to the mileage list.
		mileageList.removeAllViews();
		for (int i = 0; i < mileages.size(); i++) {
			final int p = i;
			final Mileage mileage = mileages.get(i);
			View vi = inflater.inflate(R.layout.mileage_add_item, null);
			TextView tvNote = (TextView) vi.findViewById(R.id.tvNote);
			TextView tvMileage = (TextView) vi.findViewById(R.id.tvMileage);
			TextView tvAmount = (TextView) vi.findViewById(R.id.tvAmount);

			tvNote.setText(mileage.getNotes());
			// A distanceUnit of 1 labels kilometres. Every other value labels miles.
			if (distanceUnit == 1) {
				tvMileage.setText(DurationFormatter.formatNumber(mileage.getMileage()) + " " + getString(R.string.lbKilometers));
			} else {
				tvMileage.setText(DurationFormatter.formatNumber(mileage.getMileage()) + " " + getString(R.string.lbMiles));
			}
			// Amounts are formatted with the decimal places from settings.
			tvAmount.setText(DurationFormatter.formatAmount(mileage.getAmount(),settings.getDecimalPlaces()));

			mileageList.addView(vi);
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(TranxAddActivity.this, MileageAddActivity.class);
					Bundle b = new Bundle();
					b.putParcelable("mileage", mileage);
					b.putInt("action", 2);
					b.putInt("position", p);
					b.putString("dateStart", time.getDate1());
					b.putString("timeEnd", time.getTime1());
					b.putString("dateStart", time.getDate2());
					b.putString("timeEnd", time.getTime2());
					intent.putExtras(b);
					startActivityForResult(intent, 6);
				}
			});
		}
	}

	/**
	 * refresh expense view.
	 */
	private void refreshExpenses() {
		// Expense rows are built the same way, showing category name and amount. Request code 5
		// routes edits back to the expense list.
		expenseList.removeAllViews();
		for (int i = 0; i < expenses.size(); i++) {
			final int p = i;
			final Expense expense = expenses.get(i);
			View vi = inflater.inflate(R.layout.expense_add_item, null);
			TextView itemTag = (TextView) vi.findViewById(R.id.tvCategory);
			TextView itemValue = (TextView) vi.findViewById(R.id.tvAmount);
			itemTag.setText(expense.getCategoryName());
			itemValue.setText(DurationFormatter.formatAmount(expense.getAmount(),settings.getDecimalPlaces()));

			expenseList.addView(vi);
			vi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(TranxAddActivity.this, ExpenseAddActivity.class);
					Bundle b = new Bundle();
					b.putParcelable("expense", expense);
					b.putInt("action", 2);
					b.putInt("position", p);
					b.putString("dateStart", time.getDate1());
					b.putString("timeEnd", time.getTime1());
					b.putString("dateStart", time.getDate2());
					b.putString("timeEnd", time.getTime2());
					intent.putExtras(b);
					startActivityForResult(intent, 5);
				}
			});

		}
	}

	/**
	 * save the last entry some input field for next entry.
	 * 
	 * @param time
	 *            The last entry
	 */
	private void saveLastEntry(Time time) {
		// Rates and the flat amount are stored as strings by concatenation and parsed back with
		// DurationFormatter.parseDouble in loadLastEntry. commit writes synchronously before the
		// screen closes.
		SharedPreferences.Editor prefsPrivateEditor = preferences.edit();
		prefsPrivateEditor.putString(Time.prefClient, time.getClientName());
		prefsPrivateEditor.putLong(Time.prefProjectId, time.getProjectId());
		prefsPrivateEditor.putString(Time.prefHourRate, "" + time.getHourRate());
		prefsPrivateEditor.putString(Time.prefBonusRate, "" + time.getBonusRate());
		prefsPrivateEditor.putString(Time.prefFlatRate, "" + time.getAmount());
		prefsPrivateEditor.putString(Time.prefDescription, time.getNotes());
		prefsPrivateEditor.putInt(Time.prefBreaks, time.getBreaks());
		prefsPrivateEditor.putInt("prefMethodId", time.getRoundMethodId());
		prefsPrivateEditor.putString(Time.prefStartTime, time.getTime1());
		prefsPrivateEditor.putString(Time.prefEndTime, time.getTime2());

		prefsPrivateEditor.commit();
	}

	/**
	 * load the last input value.
	 * 
	 * @return last entry
	 */
	private Time loadLastEntry() {
		// Each absent preference falls back to a default: an empty client, project id 0, zero
		// rates, 09:00 to 17:00, and round method 0.
		Time lastEntry = new Time();
		lastEntry.setClientName(preferences.getString(Time.prefClient, ""));
		lastEntry.setProjectId(preferences.getLong(Time.prefProjectId, 0));
		lastEntry.setHourRate(DurationFormatter.parseDouble(preferences.getString(Time.prefHourRate, "0")));
		lastEntry.setBonusRate(DurationFormatter.parseDouble(preferences.getString(Time.prefBonusRate, "0")));
		lastEntry.setAmount(DurationFormatter.parseDouble(preferences.getString(Time.prefFlatRate, "0")));
		lastEntry.setNotes(preferences.getString(Time.prefDescription, ""));
		lastEntry.setBreaks(preferences.getInt(Time.prefBreaks, 0));
		lastEntry.setRoundMethodId(preferences.getInt("prefMethodId", 0));
		lastEntry.setTime1(preferences.getString(Time.prefStartTime, "09:00"));
		lastEntry.setTime2(preferences.getString(Time.prefEndTime, "17:00"));
		// This can run before onCreate's own today-date fallback for the chosen date is reached,
		// so it applies the same fallback itself.
		if (chooseDate == null) {
			chooseDate = MiscUtils.todayDate();
		}
		lastEntry.setDate1(chooseDate);
		// Same overnight rule as syncDate2: a start time later than the end time puts the end on
		// the next day.
		if (lastEntry.getTime1().compareTo(lastEntry.getTime2()) > 0) {
			lastEntry.setDate2(DateUtils.addDays(1, lastEntry.getDate1()));
		} else {
			lastEntry.setDate2(lastEntry.getDate1());
		}
		// Sets the activity's `project` field, not only the returned record. The project name is
		// filled in only if a project with that id is found.
		project = projectDao.findById(lastEntry.getProjectId());
		if (project != null) {
			lastEntry.setProjectName(project.getName());
		}
		return lastEntry;
	}

	/**
	 * bind method to view.
	 */
	private void bindViews() {
		// Looks up and wires every view. It must run before any method that reads or writes these
		// fields, such as refreshViews.
		clientRow = (LinearLayout) findViewById(R.id.btnClient);
		clientRow.setOnClickListener(this);
		projectRow = (LinearLayout) findViewById(R.id.btnProject);
		projectRow.setOnClickListener(this);
		clientValue = (TextView) findViewById(R.id.clientValue);
		projectValue = (TextView) findViewById(R.id.projectValue);

		hourRateLayout=(LinearLayout) findViewById(R.id.btnHourRate);
		flatRateLayout=(LinearLayout) findViewById(R.id.btnFlatRate);
		hourRateInput = (EditText) findViewById(R.id.hourRateValue);
		flatRateInput = (EditText) findViewById(R.id.flatRateValue);
		bonusRateInput = (EditText) findViewById(R.id.bonusRateValue);
		notesInput = (EditText) findViewById(R.id.notesValue);
		breaksInput = (EditText) findViewById(R.id.breaksValue);
		// Rate inputs accept at most 13 characters, with decimal digits limited by
		// DecimalDigitsFilter(2).
		hourRateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(2)});
		flatRateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(2)});
		bonusRateInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13),
				new DecimalDigitsFilter(2)});

		hourRateInput.setOnClickListener(this);
		hourRateInput.setSelectAllOnFocus(true);
		flatRateInput.setOnClickListener(this);
		flatRateInput.setSelectAllOnFocus(true);
		bonusRateInput.setOnClickListener(this);
		bonusRateInput.setSelectAllOnFocus(true);
		notesInput.setOnClickListener(this);
		notesInput.setSelectAllOnFocus(true);
		breaksInput.setOnClickListener(this);
		breaksInput.setSelectAllOnFocus(true);

		date1Row = (LinearLayout) findViewById(R.id.btnDate1);
		date1Row.setOnClickListener(this);
		time1Row = (LinearLayout) findViewById(R.id.btnTime1);
		time1Row.setOnClickListener(this);
		date2Row = (LinearLayout) findViewById(R.id.btnDate2);
		date2Row.setOnClickListener(this);
		time2Row = (LinearLayout) findViewById(R.id.btnTime2);
		time2Row.setOnClickListener(this);
		statusValue = (TextView) findViewById(R.id.tvStatus);
		statusValue.setOnClickListener(this);

		date1Value = (TextView) findViewById(R.id.date1Value);
		time1Value = (TextView) findViewById(R.id.time1Value);
		date2Value = (TextView) findViewById(R.id.date2Value);
		time2Value = (TextView) findViewById(R.id.time2Value);

		saveNewButton = (Button) findViewById(R.id.btnSaveNew);
		saveNewButton.setOnClickListener(this);
		saveDoneButton = (Button) findViewById(R.id.btnSaveDone);
		saveDoneButton.setOnClickListener(this);
		updateButton = (Button) findViewById(R.id.btnUpdate);
		updateButton.setOnClickListener(this);
		deleteButton = (Button) findViewById(R.id.btnDelete);
		deleteButton.setOnClickListener(this);
		duplicateButton = (Button) findViewById(R.id.btnDup);
		duplicateButton.setOnClickListener(this);

		addExpenseRow = (LinearLayout) findViewById(R.id.btnAddExpense);
		addExpenseRow.setOnClickListener(this);
		addMileageRow = (LinearLayout) findViewById(R.id.btnAddMileage);
		addMileageRow.setOnClickListener(this);
		expenseList = (LinearLayout) findViewById(R.id.layoutExpense);
		mileageList = (LinearLayout) findViewById(R.id.layoutMileage);

		updateLayout = (LinearLayout) findViewById(R.id.layoutUpdate);
		addLayout = (LinearLayout) findViewById(R.id.layoutAdd);
		// Edits show only the update group, and every other action shows only the add group.
		if (2 == actionType) {
			addLayout.setVisibility(View.GONE);
		} else {
			updateLayout.setVisibility(View.GONE);
		}
	}
	@Override
	public void onBackPressed() {
           // Back is treated like a normal close and returns RESULT_OK with the start date,
           // without saving.
           returnToCaller();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		// The action-bar home button also returns to the caller without saving. Other menu items
		// go to the superclass.
		if (menuItem.getItemId() == android.R.id.home) {
			returnToCaller();
			return true;
		}
		else{
			return super.onOptionsItemSelected(menuItem);
		}
	}
}
