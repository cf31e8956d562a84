/*
 * Shows a form for entering one work-time entry (client, project, start and end times, breaks,
 * rate, expenses, mileage, tags, status) that applies across a range of days. onCreate restores or
 * builds the Time model, binds the views and calls refreshViews, which draws the model and
 * recomputes rounded times and working hours. onClick routes each tap to a picker dialog or an
 * activity result launcher, and picker callbacks write into the shared Time before recalculating.
 * Saving validates the form and then turns the date range into a checked list of days for a
 * selection dialog. onSaveInstanceState and onCreate pair up to carry the model across recreation.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.j00;
import ads_mobile_sdk.sh0;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import app.nav.IntentNavigator;

import app.callbacks.BreakEditClickListener;
import app.callbacks.NonBillableCheckListener;
import app.callbacks.BreaksTextWatcher;
import app.callbacks.BatchDateSelectCallback;
import app.callbacks.ExpenseClickListener;
import app.callbacks.MileageClickListener;
import app.callbacks.PremiumHourActions;
import app.callbacks.ResultRouter;
import app.callbacks.OverTimeProjectResultHandler;
import app.callbacks.PremiumHourExpenseResultHandler;
import app.callbacks.MultiPurposeCallback;

import app.dao.ProjectService;
import app.dao.TimeCalculator;
import app.data.ClientDao;

import app.punch.PunchPreferences;

import app.ui.TimeStatusDialog;
import app.ui.WorkDaySelectDialog;

import com.dormevo.nonsync.bean.Field;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import app.format.DatePickerHelper;
import com.dormevo.ui.util.LayoutUtils;
import app.format.TimePickerHelper;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.flexbox.FlexboxLayout;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import app.util.DurationFormatter;

import app.core.filter.DecimalDigitsFilter;
import app.common.ErrorLogger;
import app.text.PrefFormatter;

import dialogs.EntityDialog;
import dialogs.MessageHelper;
import dialogs.ResultDialog;

import app.date.DateUtil;
import app.format.DateFormatter;
import app.format.PeriodHelper;

import com.dormevo.nonsync.BaseActivity;
import app.currency.CurrencyFormatter;
import ads.AdController;
import ads.ActivityLifecycleHelper;
import app.backup.TagUtils;
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

/**
 * Listens for clicks on its own views; every clickable layout, text view and button registered in
 * onCreate passes this activity as the listener, so onClick tells them apart by identity.
 */
public class WorkTimeAddBatchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Preference-driven display settings read once in onCreate; hourFormat and timeFormat feed
     * every duration and time string, and dateFormat is also the pattern the start-date listener
     * uses when redrawing dates.
     */
    public int hourFormat;
    /**
     * Parsed from the prefDefaultPeriod string; it picks both the initial date range and how far
     * the end date moves when the start date changes.
     */
    public int defaultPeriod;
    public String dateFormat;
    public String timeFormat;
    public String dateDisplayFormat;

    /**
     * The launchers are created as field initializers because AndroidX requires
     * registerForActivityResult before the activity starts; each routes its result to a handler
     * built with this activity.
     */
    public final androidx.activity.result.ActivityResultLauncher clientPickerLauncher = registerForActivityResult(new StartActivityForResult(), new PremiumHourActions(this));
    public final androidx.activity.result.ActivityResultLauncher tagPickerLauncher = registerForActivityResult(new StartActivityForResult(), new ResultRouter(1, this));
    public final androidx.activity.result.ActivityResultLauncher presetDescriptionLauncher = registerForActivityResult(new StartActivityForResult(), new com.google.firebase.crashlytics.internal.a_2(2, this));
    public final androidx.activity.result.ActivityResultLauncher projectPickerLauncher = registerForActivityResult(new StartActivityForResult(), new OverTimeProjectResultHandler(this, 1));
    public final androidx.activity.result.ActivityResultLauncher expensePickerLauncher = registerForActivityResult(new StartActivityForResult(), new PremiumHourExpenseResultHandler(this, 1));
    public final androidx.activity.result.ActivityResultLauncher mileagePickerLauncher = registerForActivityResult(new StartActivityForResult(), new com.google.firebase.crashlytics.internal.d_2(this));
    public final androidx.activity.result.ActivityResultLauncher breakPickerLauncher = registerForActivityResult(new StartActivityForResult(), new MultiPurposeCallback(1, this));

    public TextView clientText;
    public LinearLayout clientLayout;
    public LinearLayout projectLayout;
    public TextView projectText;
    public LinearLayout timeStartLayout;
    public LinearLayout dateStartLayout;
    public LinearLayout timeEndLayout;
    public LinearLayout dateEndLayout;
    public TextView timeStartText;
    public TextView dateStartText;
    public TextView timeEndText;
    public TextView dateEndText;
    public TextView startRoundText;
    public TextView endRoundText;

    public TextView statusText;
    public EditText hourRateInput;
    public EditText flatRateInput;
    public EditText descriptionInput;
    public EditText remarkInput;
    public EditText breakInput;
    public TextView workHourText;
    public TextView hourRoundText;
    public Button presetDescriptionButton;
    public Button saveButton;

    public LinearLayout hourRateLayout;
    public LinearLayout flatRateLayout;
    public LinearLayout addExpenseLayout;
    public LinearLayout addMileageLayout;
    public LinearLayout addBreakTimeLayout;
    public LinearLayout breakTimeLayout;
    public LinearLayout expenseLayout;
    public LinearLayout mileageLayout;
    public FlexboxLayout tagLayout;
    public SwitchCompat billableSwitch;
    public TextView nonBillableMessageText;

    /**
     * Set whenever recordEdit runs and saved across recreation under "isTimeChanged".
     */
    public boolean timeChanged;
    /**
     * The two most recent distinct edited fields; the work-hour picker reads them to decide
     * whether to move the end time or the start time.
     */
    public WorkTimeAddActivity.EditField lastEdit;
    public WorkTimeAddActivity.EditField lastSecondEdit;

    public static final int zeroValue = 0;
    /**
     * Model for the entry being built; all pickers and render methods read and write this one
     * instance, and it is restored from the saved state when one exists.
     */
    public Time time;
    /**
     * Rows shown under the form; onCreate guarantees they are non-null so the render loops can run
     * on an empty list.
     */
    public ArrayList<Expense> expenses;
    public ArrayList<Mileage> mileages;
    public ArrayList<TimeBreak> breaks;

    public Resources resources;
    public TimeCalculator tagHelper;
    public ProjectService defaultHelper;
    public ClientDao templateHelper;
    public LayoutInflater inflater;
    public PunchPreferences settings;
    public CurrencyFormatter currencyFormatter;
    /**
     * Unrounded start and end times as last picked; updateRoundedTimes compares the rounded model
     * times against these to decide whether to show the "round from" hints.
     */
    public String originalStartTime;
    public String originalEndTime;
    /**
     * Stays null when a purchase hides the banner, which is why onDestroy checks it before
     * destroying.
     */
    public AdController adView;

    /**
     * Static helper used from the listeners; it always marks the time as changed but shifts
     * history only when a different field is edited. Example: STARTTIME, then ENDTIME, then
     * ENDTIME again leaves lastEdit ENDTIME and lastSecondEdit STARTTIME, because the repeat is
     * ignored.
     */
    public static void recordEdit(WorkTimeAddBatchActivity activity, WorkTimeAddActivity.EditField field) {
        activity.timeChanged = true;
        WorkTimeAddActivity.EditField previous = activity.lastEdit;
        if (previous != field) {
            activity.lastSecondEdit = previous;
            activity.lastEdit = field;
        }
    }

    /**
     * Rebuilds the break rows from the breaks list, each showing notes, a formatted start–end
     * range and the duration in hourFormat.
     */
    public final void renderBreaks() {
        // Clearing first lets this method be called repeatedly (onCreate can call it twice)
        // without duplicating rows.
        breakTimeLayout.removeAllViews();
        for (int i = 0; i < breaks.size(); i++) {
            TimeBreak timeBreak = breaks.get(i);
            View view = inflater.inflate(R.layout.adapter_time_add_break, breakTimeLayout, false);
            TextView tvNote = view.findViewById(R.id.tvNote);
            TextView tvStartEnd = view.findViewById(R.id.tvStartEnd);
            TextView tvDuration = view.findViewById(R.id.tvDuration);
            tvNote.setText(timeBreak.getNotes());
            String s = DateFormatter.formatTime(timeBreak.getStartTime(), timeFormat) + " - " +
                    DateFormatter.formatTime(timeBreak.getEndTime(), timeFormat);
            tvStartEnd.setText(s);
            tvDuration.setText(DurationFormatter.formatDuration(resources, timeBreak.getDuration(), hourFormat));

            // The listener receives the break and its list index i, so a click can address that
            // exact position.
            view.setOnClickListener(new BreakEditClickListener(this, timeBreak, i));
            breakTimeLayout.addView(view);
        }
    }

    /**
     * Rebuilds one row per expense, choosing the amount text, color and icon from the expense's
     * own flags.
     */
    public final void renderExpenses() {
        expenseLayout.removeAllViews();
        for (int i = 0; i < expenses.size(); i++) {
            Expense expense = expenses.get(i);
            View view = inflater.inflate(R.layout.adapter_time_add_expense, expenseLayout, false);
            TextView tvCategory = view.findViewById(R.id.tvCategory);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            TextView tvRemark = view.findViewById(R.id.tvRemark);
            ImageView ivExpense = view.findViewById(R.id.ivExpense);
            tvCategory.setText(expense.getCategoryName());
            // amountType 1 shows a percentage formatted with 2 digits and a "%" suffix; any other
            // type shows the amount through the currency formatter.
            if (expense.getAmountType() == 1) {
                String s = DurationFormatter.formatNumber(expense.getPercent(), 2) + "%";
                tvAmount.setText(s);
            } else {
                tvAmount.setText(currencyFormatter.format(expense.getAmount()));
            }
            // Type 1 expenses are tinted with the minus color on both amount and icon.
            if (expense.getType() == 1) {
                tvAmount.setTextColor(resources.getColor(R.color.minus));
                ivExpense.setColorFilter(resources.getColor(R.color.minus));
            }

            if (expense.isNonBillable()) {
                ivExpense.setImageResource(R.drawable.ic_expense_non_billable);
            }

            // Empty notes hide the remark line instead of leaving a blank row.
            if (TextUtils.isEmpty(expense.getNotes())) {
                tvRemark.setVisibility(View.GONE);
            } else {
                tvRemark.setText(expense.getNotes());
            }
            // The index is passed along with the item, as with breaks.
            view.setOnClickListener(new ExpenseClickListener(this, expense, i));
            expenseLayout.addView(view);
        }
    }

    /**
     * Rebuilds one row per mileage entry: notes, distance with 2 digits plus the unit name from
     * settings, and the currency amount.
     */
    public final void renderMileages() {
        mileageLayout.removeAllViews();
        for (int i = 0; i < mileages.size(); i++) {
            Mileage mileage = mileages.get(i);
            View view = inflater.inflate(R.layout.adapter_time_add_mileage, mileageLayout, false);
            TextView tvNote = view.findViewById(R.id.tvNote);
            TextView tvMileage = view.findViewById(R.id.tvMileage);
            TextView tvAmount = view.findViewById(R.id.tvAmount);
            ImageView ivMileage = view.findViewById(R.id.ivMileage);

            tvNote.setText(mileage.getNotes());
            String distanceWithUnit = DurationFormatter.formatNumber(mileage.getMileage(), 2) + " " + settings.getMileageUnitName();
            tvMileage.setText(distanceWithUnit);

            if (mileage.isNonBillable()) {
                ivMileage.setImageResource(R.drawable.ic_mileage_non_billable);
            }

            tvAmount.setText(currencyFormatter.format(mileage.getAmount()));
            view.setOnClickListener(new MileageClickListener(this, mileage, i));
            mileageLayout.addView(view);
        }
    }

    /**
     * Recomputes working minutes from time1, time2 and the break minutes, stores them in the
     * model, and shows them (rounded for display if a duration rounding method applies).
     */
    public final void updateWorkingHours() {
        int totalMinutes;
        // Start and end are compared as strings, so when time1 sorts after time2 the span is
        // computed through the branch that also uses today's date and j00.n of it.
        if (time.getTime1().compareTo(time.getTime2()) > 0) {
            // The end time is on the next day
            totalMinutes = j00.m(
                    DateUtil.getToday(),
                    time.getTime1(),
                    j00.n(DateUtil.getToday()),
                    time.getTime2()) - time.getBreaks();
        } else {
            // Same-day case: break minutes are subtracted from the value j00.l returns for the two
            // times.
            totalMinutes = j00.l(time.getTime1(), time.getTime2()) - time.getBreaks();
        }
        // Breaks longer than the span would give a negative value; it is clamped to 0 so working
        // time is never stored below zero.
        if (totalMinutes < 0) {
            totalMinutes = 0;
        }
        time.setWorking(totalMinutes);
        String h = DurationFormatter.formatHours(time.getWorking(), hourFormat);
        // Method ids 1 to 19 round only the displayed duration; the model keeps the unrounded
        // minutes. Ids of 20 and up are handled by updateRoundedTimes, which rounds the times
        // themselves.
        int roundMethodId = time.getRoundMethodId();
        hourRoundText.setVisibility(View.GONE);
        // When rounding changes the value, the hint shows the unrounded hours through the
        // roundFrom string and the main text shows the rounded hours.
        if (roundMethodId > 0 && roundMethodId < 20) {
            int working = LayoutUtils.roundUpOffset(time.getWorking(), roundMethodId);
            if (time.getWorking() != working) {
                hourRoundText.setVisibility(View.VISIBLE);
                hourRoundText.setText(String.format(getString(R.string.roundFrom), h));
                h = DurationFormatter.formatHours(working, hourFormat);
            }
        }
        workHourText.setText(h);
    }

    /**
     * Applies time-of-day rounding to the start and end times and updates the time texts and the
     * "round from" hints.
     */
    public final void updateRoundedTimes() {
        startRoundText.setVisibility(View.GONE);
        endRoundText.setVisibility(View.GONE);
        // For ids 20 and up, time1 and time2 are overwritten with rounded values; the picker
        // listeners reset them to the raw pick first, so rounding starts from what the user chose.
        if (time.getRoundMethodId() >= 20) {
            time.setTime1(LayoutUtils.roundTimeString(time.getRoundMethodId(), time.getTime1()));
            time.setTime2(LayoutUtils.roundTimeString(time.getRoundMethodId(), time.getTime2()));
            // The hint appears only when the rounded start differs from the raw originalStartTime,
            // and it shows the raw time.
            if (!time.getTime1().equals(originalStartTime)) {
                startRoundText.setVisibility(View.VISIBLE);
                startRoundText.setText(String.format(getString(R.string.roundFrom), DateFormatter.formatTime(originalStartTime, timeFormat)));
            }
            if (!time.getTime2().equals(originalEndTime)) {
                endRoundText.setVisibility(View.VISIBLE);
                endRoundText.setText(String.format(getString(R.string.roundFrom), DateFormatter.formatTime(originalEndTime, timeFormat)));
            }
        }
        timeStartText.setText(DateFormatter.formatTime(time.getTime1(), timeFormat));
        timeEndText.setText(DateFormatter.formatTime(time.getTime2(), timeFormat));
    }

    /**
     * Copies form text into the model before saving state; only the rate field matching the rate
     * type is read.
     */
    public final void readInputs() {
        time.setNotes(descriptionInput.getText().toString());
        time.setRemark(remarkInput.getText().toString());
        // Type 0 reads the hourly field and type 1 the flat field; type 2 reads neither, and type
        // 3 only forces the entry to non-billable.
        if (time.getRateType() == 0) {
            time.setHourRate(DurationFormatter.parseAmount(hourRateInput.getText().toString()));
        } else if (time.getRateType() == 1) {
            time.setFlatRate(DurationFormatter.parseAmount(flatRateInput.getText().toString()));
        } else if (time.getRateType() == 2) {

        } else if (time.getRateType() == 3) {
            time.setNonBillable(true);
        }
    }

    /**
     * Toggles the non-billable message, the hourly rate row and the switch label together so they
     * always agree with the billable state passed in.
     */
    public final void setBillableVisibility(boolean isBillable) {
        if (isBillable) {
            nonBillableMessageText.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.VISIBLE);
            billableSwitch.setText(R.string.lbBillable);
        } else {
            nonBillableMessageText.setVisibility(View.VISIBLE);
            hourRateLayout.setVisibility(View.GONE);
            billableSwitch.setText(R.string.lbNonBillable);
        }
    }

    /**
     * Pushes the whole model into the views; it also decides which rate and add rows are visible
     * for the rate type.
     */
    public final void refreshViews() {

        clientText.setText(time.getClientName());
        projectText.setText(time.getProjectName());
        // These date texts use dateDisplayFormat, but the last lines of this method overwrite them
        // with dateFormat, so dateFormat is what finally shows.
        dateStartText.setText(DateFormatter.formatDate(time.getDate1(), dateDisplayFormat));
        timeStartText.setText(DateFormatter.formatTime(time.getTime1(), timeFormat));
        dateEndText.setText(DateFormatter.formatDate(time.getDate2(), dateDisplayFormat));
        timeEndText.setText(DateFormatter.formatTime(time.getTime2(), timeFormat));
        breakInput.setText(DurationFormatter.formatMinutes(time.getBreaks()));
        billableSwitch.setChecked(!time.isNonBillable());
        // Rate types 0 and 1 show their own rate row; type 2 shows neither; type 3 also hides the
        // expense, mileage and billable controls. Other values leave visibility as it was.
        if (time.getRateType() == 0) {
            flatRateLayout.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.VISIBLE);
            addExpenseLayout.setVisibility(View.VISIBLE);
            addMileageLayout.setVisibility(View.VISIBLE);
            hourRateInput.setText(DurationFormatter.formatAmount(time.getHourRate()));
            billableSwitch.setVisibility(View.VISIBLE);
        } else if (time.getRateType() == 1) {
            flatRateLayout.setVisibility(View.VISIBLE);
            hourRateLayout.setVisibility(View.GONE);
            addExpenseLayout.setVisibility(View.VISIBLE);
            addMileageLayout.setVisibility(View.VISIBLE);
            flatRateInput.setText(DurationFormatter.formatAmount(time.getFlatRate()));
            billableSwitch.setVisibility(View.VISIBLE);
        } else if (time.getRateType() == 2) {
            flatRateLayout.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.GONE);
            addExpenseLayout.setVisibility(View.VISIBLE);
            addMileageLayout.setVisibility(View.VISIBLE);
            billableSwitch.setVisibility(View.VISIBLE);
        } else if (time.getRateType() == 3) {
            flatRateLayout.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.GONE);
            addExpenseLayout.setVisibility(View.GONE);
            addMileageLayout.setVisibility(View.GONE);
            billableSwitch.setVisibility(View.GONE);
        }

        // Rounding must run before the hour calculation because for ids of 20 and up it rewrites
        // time1 and time2, which updateWorkingHours reads.
        updateRoundedTimes();
        updateWorkingHours();

        // Tag chips are drawn from the entry's tag id string against the app-wide tag list.
        TagUtils.showTagChips(this, tagLayout, time.getTagIds(), FinanceApp.instance.getTags());

        timeStartText.setText(DateFormatter.formatTime(time.getTime1(), timeFormat));
        timeEndText.setText(DateFormatter.formatTime(time.getTime2(), timeFormat));
        dateStartText.setText(DateFormatter.formatDate(time.getDate1(), dateFormat));
        dateEndText.setText(DateFormatter.formatDate(time.getDate2(), dateFormat));
    }

    /**
     * Dispatches by view type and then by identity. Layouts go to pickers and launchers; Button is
     * a TextView, so saveButton is matched in the TextView branch; tagLayout is a FlexboxLayout,
     * neither type, so it reaches the last branch.
     */
    @Override
    public void onClick(View v) {

        if (v instanceof LinearLayout) {
            if (v == projectLayout) {
                long clientId = time.getClientId();
                String clientName = time.getClientName();
                IntentNavigator.launchListProjectActiveForResult(this, projectPickerLauncher, clientId, clientName);
            } else if (v == clientLayout) {
                IntentNavigator.launchListClientActiveForResult(this, clientPickerLauncher);
            } else if (v == addExpenseLayout) {
                Expense expense = new Expense();
                IntentNavigator.launchTimeAddExpenseForResult(this, expensePickerLauncher, expense, 0, 1);
            } else if (v == addMileageLayout) {
                // A new mileage starts from the stored mileage settings rather than an empty
                // object.
                Mileage mileage = settings.getMileageSettings();
                IntentNavigator.launchTimeAddMileageForResult(this, mileagePickerLauncher, mileage, 0, 1);
            } else if (v == addBreakTimeLayout) {
                // The break screen receives the model and its current break minutes so it can work
                // against this entry's span.
                IntentNavigator.launchTimeAddBreakForResult(this, breakPickerLauncher, time, null, time.getBreaks(), 0, 1);
            } else if (v == timeStartLayout) {
                // The picker opens at the raw start time, not the rounded one, so reopening it
                // shows what the user actually chose.
                TimePickerHelper.showTimePicker(this, originalStartTime, new TimePickerHelper.TimeSetListener() {

                    @Override
                    public void onTimeSet(String time) {
                        // The raw value is stored before rounding so updateRoundedTimes can round
                        // from it and show the hint.
                        originalStartTime = time;
                        WorkTimeAddBatchActivity.this.time.setTime1(time);
                        updateRoundedTimes();
                        updateWorkingHours();
                        recordEdit(WorkTimeAddBatchActivity.this, WorkTimeAddActivity.EditField.STARTTIME);
                    }
                });
            } else if (v == timeEndLayout) {
                TimePickerHelper.showTimePicker(this, originalEndTime, new TimePickerHelper.TimeSetListener() {

                    @Override
                    public void onTimeSet(String time) {
                        originalEndTime = time;
                        WorkTimeAddBatchActivity.this.time.setTime2(time);
                        updateRoundedTimes();
                        updateWorkingHours();
                        recordEdit(WorkTimeAddBatchActivity.this, WorkTimeAddActivity.EditField.ENDTIME);
                    }
                });
            } else if (v == dateStartLayout) {
                DatePickerHelper.show(this, time.getDate1(), new DatePickerHelper.DateSelectListener() {

                    @Override
                    public void onDateSelected(String selectedDate) {
                        dateStartText.setText(DateFormatter.formatDate(selectedDate, dateFormat));
                        time.setDate1(selectedDate);
                        // When this date check holds, the same one that makes save reject the
                        // dates, the end date is moved forward from the new start instead of being
                        // left invalid.
                        if (j00.x(time.getDate2(), "23:59", time.getDate1(), "00:00")) {
                            // Move the end date according to the default period
                            String startDate = time.getDate1();
                            int period = defaultPeriod;
                            // If parsing the start fails, the exception is only logged and the
                            // calendar keeps the current moment, so the new end date is computed
                            // from now.
                            Calendar calendar = Calendar.getInstance();
                            DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
                            try {
                                calendar.setTime(format.parse(startDate));
                            } catch (Exception e) {
                                ErrorLogger.log(e);
                            }
                            // Period 3 adds 7 days, 5 and 6 each add 15, and 8 adds 27. For
                            // example, a start on the 4th with period 3 gives an end on the 11th.
                            // Any other period leaves the calendar at the start, so the end equals
                            // the start.
                            if (3 == period) {
                                calendar.add(Calendar.DAY_OF_MONTH, 7);
                            } else if (5 == period) {
                                calendar.add(Calendar.DAY_OF_MONTH, 15);
                            } else if (6 == period) {
                                calendar.add(Calendar.DAY_OF_MONTH, 15);
                            } else if (8 == period) {
                                calendar.add(Calendar.DAY_OF_MONTH, 27);
                            } else if (2 == period) {
                                // Period 2 adds one month, then goes back one day: a start on the
                                // 10th ends on the 9th of the next month.
                                calendar.add(Calendar.MONTH, 1);
                                calendar.add(Calendar.DAY_OF_MONTH, -1);
                            }
                            // The end is written back in the fixed yyyy-MM-dd pattern the model
                            // uses, then shown in the user's dateFormat.
                            time.setDate2(format.format(calendar.getTime()));
                            dateEndText.setText(DateFormatter.formatDate(time.getDate2(), dateFormat));
                        }
                        // Recorded as a STARTTIME edit, so the work-hour picker treats a
                        // start-date change like a start-time change.
                        updateWorkingHours();
                        recordEdit(WorkTimeAddBatchActivity.this, WorkTimeAddActivity.EditField.STARTTIME);
                    }
                });
            } else if (v == dateEndLayout) {
                DatePickerHelper.show(this, time.getDate2(),
                        new DatePickerHelper.DateSelectListener() {

                            @Override
                            public void onDateSelected(String selectedDate) {
                                dateEndText.setText(DateFormatter.formatDate(selectedDate, dateFormat));
                                time.setDate2(selectedDate);
                                updateWorkingHours();
                                recordEdit(WorkTimeAddBatchActivity.this, WorkTimeAddActivity.EditField.ENDTIME);
                            }
                        });
            }
        } else if (v instanceof TextView) {
            // Validation stops at the first failure: project, then client, then the two date
            // checks. Each shows its own error and returns without opening the day dialog.
            if (v == saveButton) {
                try {
                    String s = projectText.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        projectText.setError(resources.getString(R.string.errorInputProject));
                        projectText.requestFocus();
                        return;
                    }
                    s = clientText.getText().toString();
                    if (TextUtils.isEmpty(s)) {
                        clientText.setError(resources.getString(R.string.errorEmpty));
                        clientText.requestFocus();
                        return;
                    }

                    // The two date checks use different messages (errorInputDate and
                    // errorInputDate2); the second builds a value from date1 with a pattern chosen
                    // by whether date1 is longer than 10 characters, which a bare yyyy-MM-dd
                    // string is not.
                    if (j00.x(
                            time.getDate2(),
                            "23:59", time.getDate1(), "00:00")) {
                        MessageHelper.showError(this, resources.getString(R.string.errorInputDate));
                        return;
                    }

                    String date1 = time.getDate1();
                    if (j00.d(date1.length() > 10
                            ? j00.a(2, 1, date1, "yyyy-MM-dd HH:mm")
                            : j00.a(2, 1, date1, "yyyy-MM-dd"), time.getDate2())) {
                        MessageHelper.showError(this, resources.getString(R.string.errorInputDate2));
                        return;
                    }
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    return;
                }

                // Builds one pre-checked Field per date string, starting at date1 and stepping
                // through j00.n until the value compares greater than date2 as a string. The
                // do-while always adds date1, even for a single-day range.
                ArrayList<Field> list = new ArrayList<>();
                String date = time.getDate1();
                String lastDate = time.getDate2();
                do {
                    Field field = new Field();
                    field.setChecked(true);
                    field.setName(date);
                    list.add(field);
                    date = j00.n(date);
                } while (date.compareTo(lastDate) <= 0);

                // Saving continues in BatchDateSelectCallback, which receives the outcome of the
                // day selection; this branch itself stores nothing.
                EntityDialog dialog = new WorkDaySelectDialog(this, list);
                dialog.callback = new BatchDateSelectCallback(this);
                dialog.show();
            } else if (v == statusText) {
                // The dialog is seeded with the billable flag and the current status; its callback
                // casts the result to Integer, so any other type would throw ClassCastException.
                TimeStatusDialog dialog = new TimeStatusDialog(this, time.isNonBillable(), time.getStatus());
                dialog.setTitle(R.string.dlgTitleStatusSelect);
                dialog.callback = new ResultDialog.ResultCallback() {
                    @Override
                    public void onResult(Object selectedData) {
                        time.setStatus((Integer) selectedData);
                        statusText.setText(sh0.q(time.getStatus()));
                    }
                };
                dialog.show();
            } else if (v == workHourText) {
                // Opens a duration picker at the current working minutes formatted with format 0,
                // and then moves one end of the span so the span matches the picked duration.
                TimePickerHelper.showDurationPicker(
                        this,
                        DurationFormatter.formatHours(time.getWorking(), 0),
                        new TimePickerHelper.TimeSetListener() {

                            @Override
                            public void onTimeSet(String selectedDateTime) {
                                // The target span is the picked duration plus the break minutes,
                                // because updateWorkingHours subtracts breaks again afterwards.
                                int total = j00.l("00:00", selectedDateTime) + time.getBreaks();
                                // The end time moves unless the user last set the end, or last set
                                // hours right after setting the end; those cases move the start
                                // instead. Example: lastEdit WORKHOUR with lastSecondEdit ENDTIME
                                // keeps the end and recomputes time1 from -total.
                                if (lastEdit != WorkTimeAddActivity.EditField.ENDTIME &&
                                        (lastEdit != WorkTimeAddActivity.EditField.WORKHOUR ||
                                                lastSecondEdit != WorkTimeAddActivity.EditField.ENDTIME)) {
                                    time.setTime2(j00.c(total, time.getTime1()));
                                    timeEndText.setText(DateFormatter.formatTime(time.getTime2(), timeFormat));
                                    // The derived time becomes the new raw value and its round
                                    // hint is hidden, since it was not produced by rounding.
                                    originalEndTime = time.getTime2();
                                    endRoundText.setVisibility(View.GONE);
                                } else {
                                    time.setTime1(j00.c(-total, time.getTime2()));
                                    timeStartText.setText(DateFormatter.formatTime(time.getTime1(), timeFormat));
                                    originalStartTime = time.getTime1();
                                    startRoundText.setVisibility(View.GONE);
                                }
                                updateWorkingHours();
                                recordEdit(WorkTimeAddBatchActivity.this, WorkTimeAddActivity.EditField.WORKHOUR);
                            }
                        });
            } else if (v == presetDescriptionButton) {
                // The current description is passed so the list screen can show it; the chosen
                // text comes back through presetDescriptionLauncher.
                String oldDescription = descriptionInput.getText().toString();
                IntentNavigator.launchListDescriptionForResult(
                        this, presetDescriptionLauncher, oldDescription);
            }
        } else if (v == tagLayout) {
            String tagIds = time.getTagIds();
            IntentNavigator.launchListTagForResult(this, tagPickerLauncher, tagIds);
        }
    }

    /**
     * Order matters: preferences and the model are settled first, then views are bound, then
     * refreshViews draws them, and only then are per-setting visibilities and lists applied.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lays out the form with a content helper from the base activity.
        initContentView(savedInstanceState, R.layout.activity_work_time_add_batch, true);
        setTitle(R.string.titleTranxAdd);

        // Load AdMob banner
        FrameLayout adContainer = findViewById(R.id.adContainerView);
        // A banner loads only when neither purchase is present; the first-launch timestamp is
        // stored once, only while its saved value is 0.
        if (FinanceApp.isBasicPurchased() || FinanceApp.isInvoicePurchased()) {
            adContainer.setVisibility(View.GONE);
        } else {
            SharedPreferences mainPrefs = getSharedPreferences("appInstall_prefs", 0);
            if (mainPrefs.getLong("date_firstlaunch", 0) == 0) {
                hg.d(mainPrefs, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adView = ActivityLifecycleHelper.loadBanner(this, adContainer, "ca-app-pub-0000000000000000/0000000000", false);
        }

        resources = getResources();
        settings = new PunchPreferences(this);
        final Resources resources = getResources();
        final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        currencyFormatter = new CurrencyFormatter(this);
        // Reads the display preferences: true for prefTimeFormat selects the 24-hour "HH:mm"
        // pattern, otherwise "h:mm a" is used.
        hourFormat = sharedPreferences.getInt("prefNewHourFormat", 0);
        dateFormat = sharedPreferences.getString("prefDateFormat", "yyyy-MM-dd");
        timeFormat = sharedPreferences.getBoolean("prefTimeFormat", false)
                ? "HH:mm"
                : "h:mm a";
        // The period is stored as a string preference with default "3"; a non-numeric value would
        // throw NumberFormatException here.
        defaultPeriod = Integer.parseInt(sharedPreferences.getString("prefDefaultPeriod", "3"));
        dateDisplayFormat = PrefFormatter.displayFormat(resources, dateFormat);

        inflater = LayoutInflater.from(this);
        // Both history slots start at STARTTIME, so the first work-hour pick moves the end time.
        lastSecondEdit = lastEdit = WorkTimeAddActivity.EditField.STARTTIME;

        tagHelper = new TimeCalculator(this);
        defaultHelper = new ProjectService(this);
        templateHelper = new ClientDao(this);
        // Restores the model and edit state under the same keys onSaveInstanceState writes;
        // valueOf throws if a saved edit name does not match an EditField constant.
        if (savedInstanceState != null) {
            time = savedInstanceState.getParcelable("time");
            expenses = savedInstanceState.getParcelableArrayList("timeExpense");
            mileages = savedInstanceState.getParcelableArrayList("timeMileage");
            breaks = savedInstanceState.getParcelableArrayList("timeBreak");
            timeChanged = savedInstanceState.getBoolean("isTimeChanged");

            String editName = savedInstanceState.getString("lastEdit", lastEdit.name());
            lastEdit = WorkTimeAddActivity.EditField.valueOf(editName);
            String secondEditName = savedInstanceState.getString("lastSecondEdit", lastSecondEdit.name());
            lastSecondEdit = WorkTimeAddActivity.EditField.valueOf(secondEditName);
        }
        // With no restored model, a fresh Time is built with status 0.
        if (time == null) {
            time = new Time();
            time.setStatus(0);
            // With prefUseDefault on, sh0.w receives the settings, both helpers and the new Time;
            // if either time is still empty afterwards, 09:00–17:00 is used.
            if (settings.prefs.getBoolean("prefUseDefault", true)) {
                sh0.w(settings, defaultHelper, templateHelper, time);
                if (TextUtils.isEmpty(time.getTime1()) || TextUtils.isEmpty(time.getTime2())) {
                    time.setTime1("09:00");
                    time.setTime2("17:00");
                }
                // Periods 1 and 7 are replaced by 2 before computeRange, whose element 0 becomes
                // the start date and element 1 the end date.
                int weekFlag = defaultPeriod;
                if (1 == weekFlag || 7 == weekFlag) {
                    weekFlag = 2;
                }
                String[] dates = PeriodHelper.computeRange(this, weekFlag, 0, null, null);
                time.setDate1(dates[0]);
                time.setDate2(dates[1]);
            } else {
                // Without defaults the entry always starts as 09:00–17:00 over the same period
                // range.
                time.setTime1("09:00");
                time.setTime2("17:00");
                int weekFlag = defaultPeriod;
                if (1 == weekFlag || 7 == weekFlag) {
                    weekFlag = 2;
                }
                String[] dates = PeriodHelper.computeRange(this, weekFlag, 0, null, null);
                time.setDate1(dates[0]);
                time.setDate2(dates[1]);
            }
        }
        // Lists missing from the saved state become empty so the render methods can iterate
        // without null checks.
        if (expenses == null) {
            expenses = new ArrayList<>();
        }
        if (mileages == null) {
            mileages = new ArrayList<>();
        }
        if (breaks == null) {
            breaks = new ArrayList<>();
        }

        // Captured only after the model is final, so the first rounding pass compares against the
        // restored or default times.
        originalStartTime = time.getTime1();
        originalEndTime = time.getTime2();

        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));

        clientLayout = findViewById(R.id.layoutClient);
        clientLayout.setOnClickListener(this);
        projectLayout = findViewById(R.id.layoutProject);
        projectLayout.setOnClickListener(this);
        clientText = findViewById(R.id.tvClient);
        projectText = findViewById(R.id.tvProject);
        hourRateLayout = findViewById(R.id.layoutHourRateBonus);
        flatRateLayout = findViewById(R.id.layoutFlatRate);
        hourRateInput = findViewById(R.id.etHourRate);
        flatRateInput = findViewById(R.id.etFlatRate);
        descriptionInput = findViewById(R.id.etDescription);
        remarkInput = findViewById(R.id.etRemark);
        presetDescriptionButton = findViewById(R.id.btnPresetDescription);
        presetDescriptionButton.setOnClickListener(this);
        breakInput = findViewById(R.id.etBreak);
        workHourText = findViewById(R.id.etHour);
        hourRoundText = findViewById(R.id.tvHourRound);
        breakTimeLayout = findViewById(R.id.layoutBreakTime);
        addBreakTimeLayout = findViewById(R.id.layoutAddBreakTime);
        billableSwitch = findViewById(R.id.scBillable);
        nonBillableMessageText = findViewById(R.id.tvNonBillableMessage);
        billableSwitch.setOnCheckedChangeListener(new NonBillableCheckListener(this));

        // Both rate fields cap input at 13 characters and limit decimals to the configured digit
        // count.
        hourRateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(settings.getDecimalDigits())
        });
        flatRateInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(13),
                new DecimalDigitsFilter(settings.getDecimalDigits())
        });
        hourRateInput.setSelectAllOnFocus(true);
        flatRateInput.setSelectAllOnFocus(true);
        breakInput.setSelectAllOnFocus(true);
        workHourText.setOnClickListener(this);

        // The Add Break layout lookup and listener are repeated further down; both calls set the
        // same field and listener.
        dateStartLayout = (LinearLayout) findViewById(R.id.layoutDateStart);
        dateStartLayout.setOnClickListener(this);
        timeStartLayout = (LinearLayout) findViewById(R.id.layoutTimeStart);
        timeStartLayout.setOnClickListener(this);
        dateEndLayout = (LinearLayout) findViewById(R.id.layoutDateEnd);
        dateEndLayout.setOnClickListener(this);
        timeEndLayout = (LinearLayout) findViewById(R.id.layoutTimeEnd);
        timeEndLayout.setOnClickListener(this);

        statusText = (TextView) findViewById(R.id.tvStatus);
        statusText.setOnClickListener(this);

        dateStartText = findViewById(R.id.tvDateStart);
        timeStartText = findViewById(R.id.tvTimeStart);
        dateEndText = findViewById(R.id.tvDateEnd);
        timeEndText = findViewById(R.id.tvTimeEnd);
        startRoundText = findViewById(R.id.tvTimeStartRound);
        endRoundText = findViewById(R.id.tvTimeEndRound);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);

        addExpenseLayout = (LinearLayout) findViewById(R.id.layoutAddExpense);
        addExpenseLayout.setOnClickListener(this);
        addMileageLayout = (LinearLayout) findViewById(R.id.layoutAddMileage);
        addMileageLayout.setOnClickListener(this);
        addBreakTimeLayout = (LinearLayout) findViewById(R.id.layoutAddBreakTime);
        addBreakTimeLayout.setOnClickListener(this);
        expenseLayout = (LinearLayout) findViewById(R.id.layoutExpense);
        mileageLayout = (LinearLayout) findViewById(R.id.layoutMileage);
        tagLayout = (FlexboxLayout) findViewById(R.id.flexboxTag);
        tagLayout.setOnClickListener(this);

        breakInput.addTextChangedListener(new BreaksTextWatcher(this));

        // refreshViews calls setChecked from the model and shows the hourly row for rate type 0,
        // so the non-billable check afterwards hides that row again.
        setBillableVisibility(billableSwitch.isChecked());
        refreshViews();
        if (!billableSwitch.isChecked()) {
            setBillableVisibility(false);
        }

        statusText.setText(sh0.q(time.getStatus()));
        descriptionInput.setText(time.getNotes());
        remarkInput.setText(time.getRemark());

        // With start/end break tracking on, the minutes box is disabled and the break list and add
        // row are shown; otherwise break minutes are typed directly and the list is hidden.
        if (settings.isStartEndBreakTime()) {
            breakInput.setEnabled(false);
            breakInput.setBackgroundColor(resources.getColor(R.color.bg_right_disable));
            breakTimeLayout.setVisibility(View.VISIBLE);
            addBreakTimeLayout.setVisibility(View.VISIBLE);
            renderBreaks();
        } else {
            breakInput.setEnabled(true);
            breakInput.setBackgroundColor(resources.getColor(R.color.bg_right));
            breakTimeLayout.setVisibility(View.GONE);
            addBreakTimeLayout.setVisibility(View.GONE);
        }
        // Rows are drawn last, after the lists and the break setting are final.
        renderExpenses();
        renderMileages();
        renderBreaks();
    }

    /**
     * Releases the banner before the base class tears down; skipped when no banner was loaded.
     */
    @Override
    public final void onDestroy() {
        if (adView != null) {
            adView.destroy();
            adView = null;
        }
        super.onDestroy();
    }

    /**
     * Stores everything onCreate restores, using the same keys.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // readInputs runs first so typed description, remark and rate values are part of the
        // parcel.
        readInputs();
        // The break box text is parsed back into minutes, so a value typed but not yet applied to
        // the model survives recreation.
        time.setBreaks(DurationFormatter.parseMinutes(breakInput.getText().toString()));
        outState.putParcelable("time", time);
        outState.putParcelableArrayList("timeExpense", expenses);
        outState.putParcelableArrayList("timeMileage", mileages);
        outState.putParcelableArrayList("timeBreak", breaks);
        outState.putBoolean("isTimeChanged", timeChanged);
        outState.putString("lastEdit", lastEdit.name());
        outState.putString("lastSecondEdit", lastSecondEdit.name());
        super.onSaveInstanceState(outState);
    }

}
