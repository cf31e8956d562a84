/*
 * Adds, edits, copies and deletes one time entry together with its expenses, mileages and breaks.
 * onCreate reads the entry, punch type and date from intent extras. loadTime then fills the shared
 * fields time, expenses, mileages and breaks from the database or from defaults, and populateForm
 * with showRates draws them; loadTime must run first because the drawing code reads those fields.
 * Taps go through onClick, which opens pickers, dialogs or other screens whose results come back
 * through ResultCallback, SelectListener and ValueListener objects holding this activity and a
 * numeric code. Saving validates with AppHelper, copies the typed text into the entry with
 * readFormFields and writes everything in one SaveTimeTask transaction. Entries with status 4
 * belong to a running timer: they hide the end and hour fields, and an update also rewrites that
 * timer's row.
 */
package com.dormevo.time;

import runner.DelayedRunnable;

import ads.AdController;
import ads.ActivityLifecycleHelper;
import app.backup.TagUtils;
import app.export.AppHelper;
import app.export.PreferenceStore;
import app.export.PunchStore;
import app.export.ReportUtils;
import app.format.DateFormatter;
import app.format.DatePickerHelper;
import app.format.TimePickerHelper;
import app.nav.IntentNavigator;
import app.text.PrefFormatter;
import app.ui.TimeStatusDialog;
import base.BackPressHelper;
import com.dormevo.time.view.ChooseLocationBottomSheet;
import com.dormevo.ui.util.LayoutUtils;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import timer.ReportRepository;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.preference.PreferenceManager;

import app.export.PaymentDialogHelper;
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
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.dao.ProjectService;
import app.dao.ClientDao;
import dao.SaveTimeTask;
import dao.TimeDao;
import app.data.TimerRepository;
import dao.UpdateTimerTask;

import app.util.DurationFormatter;

import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.flexbox.FlexboxLayout;

import app.export.AppSettings;

import dialog.CheckedChangeListener;
import app.ui.ConfirmDialog;
import dialog.TextChangeWatcher;


import com.dormevo.nonsync.BaseActivity;

import app.db.DatabaseHelper;


import app.core.filter.DecimalDigitsFilter;

import loader.LoadTimeTask;

import app.helper.LocationRequester;

import app.dialog.MessageDialog;

import app.prefs.PrefsHelper;


import java.util.ArrayList;
import java.util.List;

import app.currency.CurrencyFormatter;

import date.DateTimeCalc;
import date.DateTimeFormat;
import date.DateTimeUtil;

import listener.CancelListener;
import listener.ItemClickListener;
import listener.ResultCallback;
import listener.SelectListener;
import listener.ValueListener;

/**
 * One onClick serves every clickable view, telling them apart by comparing the tapped view against
 * the view fields. Each activity result launcher is paired with a ResultCallback carrying a
 * distinct code from 0 to 6; the back press handler uses code 7.
 */
public class WorkTimeAddActivity extends BaseActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    /** The field the user set last, as WorkTimeAddBatchActivity records it (here: choice 1, 2, 3). */
    public enum EditField {
        STARTTIME, ENDTIME, WORKHOUR
    }

    /**
     * Loads and saves time rows; its dbHelper, cast to DatabaseHelper, supplies the database that
     * transactions and the load task run on.
     */
    public TimeDao timeDao;
    /**
     * Reads and updates the TIMER row of a running entry through loadTime and UpdateTimerTask.
     */
    public TimerRepository timerDao;
    /**
     * Cleared after a running entry is deleted, and given the project and client names after a
     * running entry is updated.
     */
    public PunchStore recentItems;
    /**
     * Passed with presetHelper to ReportUtils.applyDefaultsToTime when a new entry is filled with
     * defaults.
     */
    public ProjectService defaultSettingsHelper;
    public ClientDao presetHelper;
    /**
     * Display pattern that PrefFormatter derives from the stored prefDateFormat value, which
     * defaults to yyyy-MM-dd.
     */
    public String dateFormatPattern;
    /**
     * "HH:mm" when prefTimeFormat is true, otherwise "h:mm a"; it is used for every start, end and
     * break time label.
     */
    public String timeFormat;

    /**
     * Application instance whose tag list feeds the tag chips; it is set to null after a running
     * entry is updated.
     */
    public FinanceApp app;

    /**
     * Answers the feature switches read here (location, stop location, break list) and supplies
     * decimal places and the mileage unit. It also records the last time and project.
     */
    public AppSettings financeManager;
    public Resources resources;

    /**
     * The entry being edited. It is replaced on state restore, and save-and-new sets it to null so
     * that loadTime builds a fresh one.
     */
    public Time time;
    /**
     * Snapshot of the entry as first shown, or as restored from saved state. The update path
     * compares the running timer's start date and time against it.
     */
    public Time originalTime;
    /**
     * These three lists are never null once loadTime has run. Their items and positions are handed
     * to the row click listeners and to SaveTimeTask.
     */
    public List<Expense> expenses;
    public List<Mileage> mileages;
    public List<TimeBreak> breaks;
    /**
     * Read from prefNewHourFormat (default 0) and passed to DurationFormatter for every duration
     * label.
     */
    public int hourFormat;
    /**
     * Start and end times before any clock rounding. The time pickers open at these values, and
     * the rounding labels show them as the "from" time.
     */
    public String originalStartTime, originalEndTime;
    /**
     * Taken from the chooseDate extra, or today when absent. It becomes the start date of each new
     * entry, including those created by save-and-new.
     */
    public String chosenDate;
    /**
     * Together with previousChoice this records which field the user set last; updateChoice keeps
     * them, and both start at 1.
     */
    public int currentChoice;
    public int previousChoice;
    /**
     * Running timer's total break in whole minutes. On update it is compared with the break field
     * to decide whether the timer's break must be rewritten.
     */
    public int originalBreakMinutes;

    /**
     * Created only when a location should be captured. It is started right away if permission is
     * held, otherwise after request 100 is granted.
     */
    public LocationRequester locationHelper;
    /**
     * Built only for users who see ads; the delete path's dialog ad loads with it.
     */
    public AdRequest adRequest;
    /**
     * Banner that follows the activity's pause, resume and destroy calls.
     */
    public AdController adBanner;
    /**
     * Medium rectangle ad shown inside the delete confirmation. It is created on the first delete
     * tap and reused on later taps together with interstitialHelper.
     */
    public AdView interstitialAd;
    public ConfirmDialog interstitialHelper;
    /**
     * Set to true by updateChoice whenever a field choice is recorded.
     */
    public boolean hasChanges;
    public LayoutInflater inflater;

    // Layouts and views
    public LinearLayout clientLayout, projectLayout, hourRateLayout, bonusRateLayout, flatRateLayout, breakTimeLayout,
            expenseLayout, mileageLayout, dateStartLayout, dateEndLayout, timeStartLayout, timeEndLayout, dateTimeEndLayout,
            locationLayout, locationStopLayout;
    public LinearLayout addExpenseLayout, addMileageLayout, addBreakLayout, addLayout, updateLayout;
    public LinearLayout hourLayout, statusLayout;
    public TextView statusView;
    public TextView clientNameView, projectNameView, dateStartView, timeStartView, timeStartRoundView;
    public TextView dateEndView, timeEndView, timeEndRoundView, nonBillableMessageView, locationLabel;
    public TextView hourView, hourRoundView;
    public EditText hourRateEdit, flatRateEdit, bonusRateEdit, breakEdit, descriptionEdit, locationStopEdit;
    public EditText remarkEdit, locationEdit;
    public Button saveNewButton, saveDoneButton, updateButton, deleteButton, copyButton, presetDescriptionButton;
    public Button locationButton, locationStopButton;
    public SwitchCompat billableSwitch;
    public FlexboxLayout tagFlexbox;

    public CurrencyFormatter amountFormatter;
    /**
     * The punch extra. Value 1 hides the copy button, shows the stop location field and, for a new
     * entry, turns the stored punch into this entry.
     */
    public int punchType;
    /**
     * Offered as suggestions by both location bottom sheets.
     */
    public List locationSuggestions;
    /**
     * The launchers are registered while the activity is being constructed because AndroidX only
     * accepts registerForActivityResult before the activity is started.
     */
    public final androidx.activity.result.ActivityResultLauncher tagLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 0));
    public final androidx.activity.result.ActivityResultLauncher presetLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 1));
    public final androidx.activity.result.ActivityResultLauncher clientLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 2));
    public final androidx.activity.result.ActivityResultLauncher projectLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 3));
    public final androidx.activity.result.ActivityResultLauncher expenseLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 4));
    public final androidx.activity.result.ActivityResultLauncher mileageLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 5));
    public final androidx.activity.result.ActivityResultLauncher timeLauncher = registerForActivityResult(new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ResultCallback(this, 6));
    public boolean saveInProgress = false;

    /**
     * Marks the form as changed. The current choice moves into previousChoice only when the new
     * choice differs. Example: with current 1 and previous 1, choice 2 gives previous 1, current
     * 2; choice 2 again changes nothing; choice 3 gives previous 2, current 3.
     */
    public static void updateChoice(WorkTimeAddActivity activity, int choice) {
        activity.hasChanges = true;
        if (activity.currentChoice != choice) {
            activity.previousChoice = activity.currentChoice;
            activity.currentChoice = choice;
        }
    }

    /**
     * Deletes the entry and its timer rows, refreshes the calendar widget and returns the entry's
     * date to the caller. A running entry (status 4) from source 1 or 2 also clears the timer
     * service, the timer widget and the recent punch items.
     */
    public static void deleteTime(WorkTimeAddActivity activity) {
        TimeDao timeDao = activity.timeDao;
        long id = activity.time.getId();
        SQLiteDatabase database = ((DatabaseHelper) timeDao.dbHelper).getDatabase();
        // Both deletes share one transaction; if either throws, endTransaction in finally rolls
        // back without the success mark.
        try {
            database.beginTransaction();
            timeDao.table.delete(id);
            ((SQLiteDatabase) timeDao.timerTable.database).delete("TIMER", "timeId=" + id, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        IntentNavigator.updateMonthCalendarWidget(activity);
        if ((activity.time.getSource() == 1 || activity.time.getSource() == 2)
                && activity.time.getStatus() == 4) {
            ReportRepository.notifyTimerChanged(activity, null);
            WidgetTimer.sendUpdateBroadcast(activity, null);
            activity.recentItems.clear();
        }
        activity.finishWithResult();
    }

    /**
     * Asks DateTimeCalc.getEndDate for the end date that follows from the start date and both
     * clock times, stores it as date2 and redraws the end date label.
     */
    public static void updateEndDate(WorkTimeAddActivity activity) {
        String newDate = DateTimeCalc.getEndDate(activity.time.getDate1(), activity.time.getTime1(), activity.time.getTime2());
        activity.time.setDate2(newDate);
        activity.dateEndView.setText(DateTimeFormat.formatDate(activity.time.getDate2(), activity.dateFormatPattern));
    }

    /**
     * Rebuilds the break rows from scratch; removing the old views first lets this run again after
     * any list change without duplicating rows. Each row's click listener gets the break, its
     * position and kind 2; expenses use 0 and mileages 1.
     */
    public final void showBreaks() {
        breakTimeLayout.removeAllViews();
        for (int i = 0; i < breaks.size(); i++) {
            final TimeBreak b = breaks.get(i);
            final View view = inflater.inflate(R.layout.adapter_time_add_break, breakTimeLayout, false);
            final TextView breakNoteView = view.findViewById(R.id.tvNote);
            final TextView breakStartEndTimeView = view.findViewById(R.id.tvStartEnd);
            final TextView breakDurationView = view.findViewById(R.id.tvDuration);
            breakNoteView.setText(b.getNotes());
            // Shows the break as "start - end" in the user's clock format, followed by its
            // duration in hourFormat.
            breakStartEndTimeView.setText(DateTimeFormat.formatTime(b.getStartTime(), timeFormat) + " - " + DateTimeFormat.formatTime(b.getEndTime(), timeFormat));
            breakDurationView.setText(DurationFormatter.formatDuration(resources, b.getDuration(), hourFormat));
            final int position = i;
            view.setOnClickListener(new ItemClickListener(this, b, position, 2));
            breakTimeLayout.addView(view);
        }
    }

    /**
     * Rebuilds the expense rows in the same way as showBreaks, with kind 0 for the row click
     * listener.
     */
    public final void showExpenses() {
        expenseLayout.removeAllViews();
        for (int i = 0; i < expenses.size(); i++) {
            final Expense e = expenses.get(i);
            final View view = inflater.inflate(R.layout.adapter_time_add_expense, expenseLayout, false);
            TextView expenseCategoryView = view.findViewById(R.id.tvCategory);
            TextView expenseAmountView = view.findViewById(R.id.tvAmount);
            TextView expenseRemarkView = view.findViewById(R.id.tvRemark);
            ImageView expenseIconView = view.findViewById(R.id.ivExpense);
            expenseCategoryView.setText(e.getCategoryName());
            // amount type 1 shows a percentage instead of an amount
            String amountValue;
            // Example: an expense of type 1 with percent 12.5 shows "12.50%", while any other
            // amount type shows the currency-formatted amount.
            if (e.getAmountType() == 1) {
                amountValue = DurationFormatter.formatDecimal(e.getPercent(), 2) + "%";
            } else {
                amountValue = amountFormatter.format(e.getAmount());
            }
            expenseAmountView.setText(amountValue);
            // Expense type 1 gets the minus color on both its amount and its icon.
            if (e.getType() == 1) {
                expenseAmountView.setTextColor(resources.getColor(R.color.minus));
                expenseIconView.setColorFilter(resources.getColor(R.color.minus));
            }
            if (e.isNonBillable()) {
                expenseIconView.setImageResource(R.drawable.ic_expense_non_billable);
            }
            // A remark row is hidden when the notes are empty. Rows are freshly inflated on each
            // pass, so no visibility has to be reset.
            if (TextUtils.isEmpty(e.getNotes())) {
                expenseRemarkView.setVisibility(View.GONE);
            } else {
                expenseRemarkView.setText(e.getNotes());
            }
            final int position = i;
            view.setOnClickListener(new ItemClickListener(this, e, position, 0));
            expenseLayout.addView(view);
        }
    }

    /**
     * Rebuilds the mileage rows with kind 1 for the click listener. The distance is shown with two
     * decimals plus the unit from settings, next to its currency amount.
     */
    public final void showMileages() {
        mileageLayout.removeAllViews();
        for (int i = 0; i < mileages.size(); i++) {
            final Mileage m = mileages.get(i);
            final View view = inflater.inflate(R.layout.adapter_time_add_mileage, mileageLayout, false);
            final TextView mileageNoteView = view.findViewById(R.id.tvNote);
            final TextView mileageView = view.findViewById(R.id.tvMileage);
            final TextView mileageRateView = view.findViewById(R.id.tvAmount);
            final ImageView mileageIconView = view.findViewById(R.id.ivMileage);
            mileageNoteView.setText(m.getNotes());
            mileageView.setText(DurationFormatter.formatDecimal(m.getMileage(), 2) + " " + financeManager.getMileageUnit());
            if (m.isNonBillable()) {
                mileageIconView.setImageResource(R.drawable.ic_mileage_non_billable);
            }
            mileageRateView.setText(amountFormatter.format(m.getAmount()));
            final int position = i;
            view.setOnClickListener(new ItemClickListener(this, m, position, 1));
            mileageLayout.addView(view);
        }
    }

    /**
     * Returns RESULT_OK with the entry's start date under chooseDate, then closes the screen.
     */
    public final void finishWithResult() {
        Intent data = new Intent();
        data.putExtra("chooseDate", time.getDate1());
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Stores the working minutes in the entry and shows them, applying duration rounding only to
     * the label. Methods 1 to 19 round the duration here; methods 20 and above round clock times
     * in updateRoundedTimes instead.
     */
    public final void updateWorkingHours() {
        // Calculate working time
        int hour = DateTimeCalc.minutesBetween(time.getDate1(),
                time.getTime1(), time.getDate2(), time.getTime2());
        // Example: 09:00 to 17:00 on the same day is 480 minutes; with 30 break minutes the result
        // is 450.
        int minutes = hour - time.getBreaks();
        // Breaks longer than the span would go negative, so they are clamped: a 20 minute span
        // with 30 break minutes stores 0.
        if (minutes < 0) {
            minutes = 0;
        }
        time.setWorking(minutes);
        String formattedHour = DurationFormatter.formatHour(time.getWorking(), hourFormat);
        // check if need to round working time
        int roundMethod = time.getRoundMethodId();
        // Hidden on every call so that a label left by an earlier calculation does not stay
        // visible once the value no longer rounds.
        hourRoundView.setVisibility(View.GONE);
        if (roundMethod > 0 && roundMethod < 20) {
            int rounded = LayoutUtils.roundUpOffset(time.getWorking(), roundMethod);
            // The stored working value stays unrounded. The label switches to the rounded value
            // and shows the unrounded one as "from" only when rounding changes it.
            if (time.getWorking() != rounded) {
                hourRoundView.setVisibility(View.VISIBLE);
                hourRoundView.setText(String.format(getString(R.string.roundFrom), formattedHour));
                formattedHour = DurationFormatter.formatHour(rounded, hourFormat);
            }
        }
        hourView.setText(formattedHour);
    }

    /**
     * For round methods of 20 and above, rounds both clock times in the entry itself and shows the
     * pre-rounding value under any time that changed. Both time labels are redrawn in every case.
     */
    public final void updateRoundedTimes() {
        timeStartRoundView.setVisibility(View.GONE);
        timeEndRoundView.setVisibility(View.GONE);
        //check if need to round time
        if (time.getRoundMethodId() >= 20) {
            String roundedTime = time.getTime1();
            // Rounding starts from the entry's current time1, not from originalStartTime; the
            // comparison below uses originalStartTime.
            roundedTime = LayoutUtils.roundTimeString(time.getRoundMethodId(), roundedTime);
            time.setTime1(roundedTime);
            roundedTime = time.getTime2();
            roundedTime = LayoutUtils.roundTimeString(time.getRoundMethodId(), roundedTime);
            time.setTime2(roundedTime);
            //show original time if time has be rounded
            if (!time.getTime1().equals(originalStartTime)) {
                timeStartRoundView.setVisibility(View.VISIBLE);
                timeStartRoundView.setText(String.format(getString(R.string.roundFrom),
                        DateTimeFormat.formatTime(originalStartTime, timeFormat)));
            }
            if (!time.getTime2().equals(originalEndTime)) {
                timeEndRoundView.setVisibility(View.VISIBLE);
                timeEndRoundView.setText(String.format(getString(R.string.roundFrom),
                        DateTimeFormat.formatTime(originalEndTime, timeFormat)));
            }
        }
        timeStartView.setText(DateTimeFormat.formatTime(time.getTime1(), timeFormat));
        timeEndView.setText(DateTimeFormat.formatTime(time.getTime2(), timeFormat));
    }

    /**
     * Entries that are not running (status other than 4) are remembered as the last saved time.
     * Entries from source 1 or 2 also remember their project and client.
     */
    public final void updateProjectAndClient(Time time) {
        if (time.getStatus() != 4) {
            financeManager.saveLastTime(time, false);
        }
        if (time.getSource() == 1 || time.getSource() == 2) {
            financeManager.saveLastProject(time.getProjectId(), time.getClientId(), time.getProjectName(), time.getClientName());
        }
    }

    /**
     * Copies the typed text into the entry and must run before SaveTimeTask so the edits are
     * written. Only the rate of the current type is parsed: type 0 reads the hour rate, type 1 the
     * flat rate, and type 3 marks the entry non-billable.
     */
    public final void readFormFields() {
        time.setNotes(descriptionEdit.getText().toString());
        time.setRemark(remarkEdit.getText().toString());
        time.setLocation(locationEdit.getText().toString());
        time.setLocationStop(locationStopEdit.getText().toString());
        if (time.getRateType() == 0) {
            time.setHourRate(DurationFormatter.parseAmount(hourRateEdit.getText().toString()));
        } else if (time.getRateType() == 1) {
            time.setFlatRate(DurationFormatter.parseAmount(flatRateEdit.getText().toString()));
        } else if (time.getRateType() == 2) {

        } else if (time.getRateType() == 3) {
            time.setNonBillable(true);
        }
    }

    /**
     * Billable shows the rate layout and the Billable label. Non-billable hides the rate layout
     * and shows the non-billable message.
     */
    public final void showBillableState(boolean isBillable) {
        if (isBillable) {
            nonBillableMessageView.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.VISIBLE);
            billableSwitch.setText(R.string.lbBillable);
        } else {
            nonBillableMessageView.setVisibility(View.VISIBLE);
            hourRateLayout.setVisibility(View.GONE);
            billableSwitch.setText(R.string.lbNonBillable);
        }
    }

    /**
     * Needs loadTime to have run, since it reads time, breaks, expenses and mileages. It sets
     * which button group shows and when the break field is editable, and it handles the
     * running-timer layout and the location fields. It is called again by save-and-new.
     */
    public final void populateForm() {
        // An id of 0 means the entry is not stored yet, so only the add buttons show. A stored
        // entry shows the update buttons, minus copy when it is running or opened for a punch.
        if (time.getId() != 0) {
            addLayout.setVisibility(View.GONE);
            if (time.getStatus() == 4 || punchType == 1) {
                copyButton.setVisibility(View.GONE);
            }
        } else {
            updateLayout.setVisibility(View.GONE);
        }
        // break minutes can be typed only when no break list is used
        if (!financeManager.useBreakTime() && breaks.isEmpty()) {
            breakEdit.setEnabled(true);
            breakEdit.setBackgroundColor(resources.getColor(R.color.bg_right));
            breakTimeLayout.setVisibility(View.GONE);
            addBreakLayout.setVisibility(View.GONE);
        } else {
            breakEdit.setEnabled(false);
            breakEdit.setBackgroundColor(resources.getColor(R.color.bg_right_disable));
            breakTimeLayout.setVisibility(View.VISIBLE);
            addBreakLayout.setVisibility(View.VISIBLE);
            showBreaks();
        }
        if (time.getStatus() != 4) {
            // Only entries that are not running get the break text watcher with code 4.
            breakEdit.addTextChangedListener(new TextChangeWatcher(4, this));
        }
        //show default billable state
        showBillableState(billableSwitch.isChecked());
        // showRates then sets the switch from the entry. If that changes the checked state, the
        // listener registered in onCreate is invoked.
        showRates();
        descriptionEdit.setText(time.getNotes());
        remarkEdit.setText(time.getRemark());
        locationEdit.setText(time.getLocation());
        locationStopEdit.setText(time.getLocationStop());
        // if timer running, hide hour, status and end fields
        if (time.getStatus() == 4) {
            // For a running entry this overwrites the break value that showRates just wrote, so
            // the field shows the timer's own break total.
            breakEdit.setText(DurationFormatter.formatMinutes(originalBreakMinutes));
            hourLayout.setVisibility(View.GONE);
            statusLayout.setVisibility(View.GONE);
            dateTimeEndLayout.setVisibility(View.GONE);
            updateLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            copyButton.setVisibility(View.GONE);
        } else {
            // The status value is used as an index into the timeStatus string array, so it must
            // lie within that array.
            statusView.setText(resources.getStringArray(R.array.timeStatus)[time.getStatus()]);
        }
        showExpenses();
        showMileages();
        // Both location rows are hidden first and then reopened from settings. The stop field
        // appears for a punch or when the entry already has a stop location, and the first field
        // is then labelled as the start location.
        locationLayout.setVisibility(View.GONE);
        locationStopLayout.setVisibility(View.GONE);
        if (financeManager.useLocation()) {
            locationLayout.setVisibility(View.VISIBLE);
            if (financeManager.useStopLocation()) {
                if (time.getStatus() == 4) {
                    locationLabel.setText(R.string.startLocation);
                } else if (punchType == 1) {
                    locationLabel.setText(R.string.startLocation);
                    locationStopLayout.setVisibility(View.VISIBLE);
                } else if (!TextUtils.isEmpty(time.getLocationStop())) {
                    locationLabel.setText(R.string.startLocation);
                    locationStopLayout.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Despite its name, redraws every header field from the entry: client, project, dates, times,
     * breaks and the billable switch. It then shows the rate rows for the rate type: 0 hour rate,
     * 1 flat rate, 2 no rate field, 3 no rate, expense, mileage or billable controls.
     */
    public final void showRates() {
        clientNameView.setText(time.getClientName());
        projectNameView.setText(time.getProjectName());
        dateStartView.setText(DateTimeFormat.formatDate(time.getDate1(), dateFormatPattern));
        timeStartView.setText(DateTimeFormat.formatTime(time.getTime1(), timeFormat));
        dateEndView.setText(DateTimeFormat.formatDate(time.getDate2(), dateFormatPattern));
        timeEndView.setText(DateTimeFormat.formatTime(time.getTime2(), timeFormat));
        breakEdit.setText(DurationFormatter.formatMinutes(time.getBreaks()));
        billableSwitch.setChecked(!time.isNonBillable());
        if (time.getRateType() == 0) {
            flatRateLayout.setVisibility(View.GONE);
            hourRateLayout.setVisibility(View.VISIBLE);
            addExpenseLayout.setVisibility(View.VISIBLE);
            addMileageLayout.setVisibility(View.VISIBLE);
            hourRateEdit.setText(DurationFormatter.formatAmount(time.getHourRate()));
            bonusRateEdit.setText(DurationFormatter.formatAmount(time.getBonusRate()));
            billableSwitch.setVisibility(View.VISIBLE);

        } else if (time.getRateType() == 1) {
            flatRateLayout.setVisibility(View.VISIBLE);
            hourRateLayout.setVisibility(View.GONE);
            addExpenseLayout.setVisibility(View.VISIBLE);
            addMileageLayout.setVisibility(View.VISIBLE);
            flatRateEdit.setText(DurationFormatter.formatAmount(time.getFlatRate()));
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

        // Only new entries get their clock times rounded, so opening a stored entry leaves its
        // saved times unchanged.
        if (time.getId() == 0) {
            // check if need to round start and end time
            updateRoundedTimes();
        }
        // Calculate working time
        if (time.getStatus() != 4) {
            updateWorkingHours();
        }

        // Draws the tag chips from the entry's tag id string and the application's tag list.
        TagUtils.showTagChips(this, tagFlexbox, time.getTagIds(), app.getTags());

    }

    /**
     * A stored entry is loaded from the database with its lists. Anything else, including a passed
     * entry whose id is 0, is replaced by a new entry with status 0 on chosenDate. The lists are
     * never null afterwards, and the original times are captured from the loaded or default
     * values.
     */
    public final void loadTime() {
        if (time != null && time.getId() != 0) {
            ((DatabaseHelper) timeDao.dbHelper).execute(new LoadTimeTask(18, timeDao, time));
            expenses = time.getExpenseList();
            mileages = time.getMileageList();
            breaks = time.getBreakList();
            if (time.getStatus() == 4) {
                TimerTime timer = timerDao.loadTime(time.getId());
                // Milliseconds to whole minutes with truncation: 5,430,000 ms becomes 90.
                originalBreakMinutes = (int) (timer.getBreakTotalDuration() / 60000L);
            }
        } else {
            time = new Time();
            time.setStatus(0);
            // prefUseDefault counts as on when it has never been stored.
            if (((SharedPreferences) financeManager.prefs).getBoolean("prefUseDefault", true)) {
                ReportUtils.applyDefaultsToTime(new PreferenceStore(this), defaultSettingsHelper, presetHelper, time);
                // If the defaults leave either time empty, both fall back to 09:00 and 17:00, so a
                // lone default time is never paired with an empty one.
                if (TextUtils.isEmpty(time.getTime1()) || TextUtils.isEmpty(time.getTime2())) {
                    time.setTime1("09:00");
                    time.setTime2("17:00");
                }
                time.setDate1(chosenDate);
                String date2 = DateTimeCalc.getEndDate(time.getDate1(), time.getTime1(), time.getTime2());
                time.setDate2(date2);
            } else {
                // Without defaults, the end date is simply the chosen date.
                time.setTime1("09:00");
                time.setTime2("17:00");
                time.setDate1(chosenDate);
                time.setDate2(chosenDate);
            }
        }
        if (expenses == null) {
            expenses = new ArrayList<>();
        }
        if (mileages == null) {
            mileages = new ArrayList<>();
        }
        if (breaks == null) {
            breaks = new ArrayList<>();
        }
        // Taken after defaults but before any rounding, so the pickers and "from" labels see the
        // unrounded times.
        originalStartTime = time.getTime1();
        originalEndTime = time.getTime2();
    }


    /**
     * Branch order matters. LinearLayouts are checked first; the TextView branch also catches the
     * buttons, which are TextViews, and the status and hour views. The tag flexbox is reached last
     * because it is neither type.
     */
    @Override
    public void onClick(View v) {
        if (v instanceof LinearLayout) {
            if (v == projectLayout) {
                IntentNavigator.launchListProjectActiveForResult(this,
                        projectLauncher,
                        time.getClientId(),
                        time.getClientName());
            } else if (v == clientLayout) {
                IntentNavigator.launchListClientActiveForResult(this, clientLauncher);
            } else if (v == addExpenseLayout) {
                //after click will go to add new expense page
                Expense newExpense = new Expense();
                IntentNavigator.launchTimeAddExpenseForResult(
                        this,
                        expenseLauncher,
                        newExpense, 0, 1
                );

            } else if (v == addMileageLayout) {
                //after click will go to add new mileage page
                Mileage newMileage = financeManager.createMileage();
                IntentNavigator.launchTimeAddMileageForResult(
                        this,
                        mileageLauncher,
                        newMileage, 0, 1
                );

            } else if (v == addBreakLayout) {
                Time currentTime = this.time;
                IntentNavigator.launchTimeAddBreakForResult(
                        this,
                        timeLauncher,
                        currentTime, null, 0, 0, 1
                );
            } else if (v == dateStartLayout) {
                DatePickerHelper.show(this,
                        time.getDate1(), new SelectListener(this, 2));
            } else if (v == timeStartLayout) {
                // The picker opens at the unrounded start time rather than the possibly rounded
                // one shown in the label; the end picker below does the same.
                TimePickerHelper.showTimePicker(this,
                        originalStartTime, new ValueListener(this, 3));
            } else if (v == dateEndLayout) {
                DatePickerHelper.show(this,
                        time.getDate2(), new SelectListener(this, 3));
            } else if (v == timeEndLayout) {
                TimePickerHelper.showTimePicker(this,
                        originalEndTime, new ValueListener(this, 4));
            }
        } else if (v instanceof TextView) {
            if (v == saveNewButton) {
                saveTime(true);
            } else if (v == saveDoneButton) {
                saveTime(false);
            } else if (v == updateButton) {
                // Validates the entry and then its breaks, showing the first error found in a
                // MessageDialog. On success it writes with SaveTimeTask mode 1, whereas saving and
                // copying use mode 0.
                String errMsg = AppHelper.getTimeError(this, time, mileages);
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppHelper.getBreakError(this, time, breaks);
                    if (TextUtils.isEmpty(errMsg)) {
                        readFormFields();
                        ((DatabaseHelper) timeDao.dbHelper).runInTransaction(new SaveTimeTask(timeDao, time, expenses, mileages, breaks, 1));
                        updateProjectAndClient(time);
                        // For a running entry, the start is compared as "date time" text with the
                        // snapshot. Example: the same date at 09:00 before and 09:15 now differs,
                        // so the timer's start is rewritten in milliseconds with UpdateTimerTask
                        // mode 1.
                        if (time.getStatus() == 4) {
                            String origStart = originalTime.getDate1() + " " + originalTime.getTime1();
                            String newStart = time.getDate1() + " " + time.getTime1();
                            if (!newStart.equals(origStart)) {
                                long startTime = DateTimeCalc.toMillis(time.getDate1(), time.getTime1());
                                ((DatabaseHelper) timerDao.dbHelper).runInTransaction(new UpdateTimerTask(timerDao, time.getId(), startTime, 1));
                            }
                            // The typed break minutes are compared with the timer's loaded break.
                            // Example: 45 minutes differs from 30 and is stored as 45 × 60,000 =
                            // 2,700,000 ms with mode 0; the 1000L keeps this multiplication in
                            // long arithmetic.
                            int minute = DurationFormatter.toMinutes(breakEdit.getText().toString());
                            if (originalBreakMinutes != minute) {
                                long breakTime = minute * 1000L * 60;
                                ((DatabaseHelper) timerDao.dbHelper).runInTransaction(new UpdateTimerTask(timerDao, time.getId(), breakTime, 0));
                            }
                            recentItems.saveProject(time.getProjectId(), time.getProjectName());
                            recentItems.saveClientName(time.getClientName());
                            long id = time.getId();
                            long projectId = time.getProjectId();
                            String projectName = time.getProjectName();
                            long clientId = time.getClientId();
                            String clientName = time.getClientName();
                            // Both name updates share one transaction. The client name is written
                            // only when it is not empty; the project name is always written.
                            SQLiteDatabase database = ((DatabaseHelper) timerDao.dbHelper).getDatabase();
                            try {
                                database.beginTransaction();
                                if (!TextUtils.isEmpty(clientName)) {
                                    timerDao.timerDao.updateClientName(clientName, id, clientId);
                                }
                                timerDao.timerDao.updateProjectName(projectName, id, projectId);
                                database.setTransactionSuccessful();
                            } finally {
                                database.endTransaction();
                            }
                            // Clearing the app's cached tags makes the next reader load them from
                            // the database again.
                            app.tags = null;
                        }
                        if (time.getStatus() == 4) {
                            // Reloaded after the writes above so the timer service and the widget
                            // receive the updated row.
                            TimerTime timer = timerDao.loadTime(time.getId());
                            // start timer service
                            ReportRepository.notifyTimerChanged(this, timer);

                            WidgetTimer.sendUpdateBroadcast(this, timer);

                        }
                        IntentNavigator.updateMonthCalendarWidget(this);
                        finishWithResult();
                    } else {
                        new MessageDialog(0, this, errMsg).open();
                    }
                } else {
                    new MessageDialog(0, this, errMsg).open();
                }
            } else if (v == deleteButton) {
                // Users who see ads get a confirmation dialog with an ad. The first tap builds the
                // ad and the dialog, loads the ad and posts DelayedRunnable code 28 one second
                // later on the main thread. Later taps resume and reshow the same pair. Other
                // users get a plain confirmation whose confirm listener is SelectListener code 0.
                if (!FinanceApp.isPremium() && !FinanceApp.isAdRemoved()) {
                    SharedPreferences sharedPref = getSharedPreferences("appInstall_prefs", 0);
                    // A stored value of 0 means the first launch time was never recorded, so it is
                    // recorded now.
                    if (sharedPref.getLong("date_firstlaunch", 0) == 0) {
                        PrefsHelper.putLong(sharedPref, "date_firstlaunch",
                                System.currentTimeMillis());
                    }
                    long firstLaunchDate = System.currentTimeMillis();

                    // reuse the already loaded ad in the confirm dialog
                    if (interstitialHelper != null && interstitialAd != null) {
                        interstitialAd.resume();
                        interstitialHelper.showWithAd(interstitialAd);
                        return;
                    }

                    interstitialAd = new AdView(this);
                    interstitialAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
                    interstitialAd.setAdUnitId("YOUR_DIALOG_AD_UNIT_ID");
                    interstitialAd.loadAd(adRequest);
                    interstitialHelper = new ConfirmDialog(this);
                    // Confirming goes to ValueListener code 1 and cancelling to CancelListener
                    // code 2.
                    interstitialHelper.setOnConfirmListener(new ValueListener(this, 1));
                    interstitialHelper.setCancelListener(new CancelListener(this, 2));

                    // Ads never load here, so the listener has nothing to react to.
                    interstitialAd.setAdListener(new AdListener() {
                    });

                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new DelayedRunnable(28, this), 1000);
                } else {
                    // The cast selects the ConfirmDialog constructor that takes a Context.
                    ConfirmDialog deleteDialog = new ConfirmDialog((Context) this);
                    deleteDialog.builder.setTitle(R.string.warmDelete);
                    deleteDialog.setOnConfirmListener(new SelectListener(this, 0));
                    deleteDialog.show();
                }
            } else if (v == copyButton) {
                // Runs the same checks as update. It then resets the status to 0 and writes the
                // entry, its expenses, mileages and breaks with SaveTimeTask mode 0, the same mode
                // as a normal save, before closing.
                String errMsg = AppHelper.getTimeError(this, time, mileages);
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = AppHelper.getBreakError(this, time, breaks);
                    if (TextUtils.isEmpty(errMsg)) {
                        readFormFields();
                        time.setStatus(0);
                        ((DatabaseHelper) timeDao.dbHelper).runInTransaction(new SaveTimeTask(timeDao, time, expenses, mileages, breaks, 0));
                        finishWithResult();
                    } else {
                        new MessageDialog(0, this, errMsg).open();
                    }
                } else {
                    new MessageDialog(0, this, errMsg).open();
                }
            } else if (v == statusView) {
                // The dialog receives the billable flag and the current status; the choice returns
                // through SelectListener code 4.
                TimeStatusDialog statusSelectDialog = new TimeStatusDialog(this,
                        time.isNonBillable(),
                        time.getStatus());
                statusSelectDialog.setTitle(R.string.dlgTitleStatusSelect);
                statusSelectDialog.callback = new SelectListener(this, 4);
                statusSelectDialog.show();
            } else if (v == hourView) {
                // Seeds the duration picker with the unrounded working minutes in format 0,
                // whatever the user's hourFormat is; the result returns through ValueListener code
                // 5.
                TimePickerHelper.showDurationPicker(this,
                        DurationFormatter.formatHour(time.getWorking(), 0),
                        new ValueListener(this, 5));
            } else if (v == presetDescriptionButton) {
                String currentDescription = descriptionEdit.getText().toString();
                IntentNavigator.launchListDescriptionForResult(this, presetLauncher, currentDescription);
            } else if (v == locationButton) {
                // The start location sheet returns through SelectListener code 5 and cancels
                // through CancelListener code 0. The stop sheet below uses ValueListener code 0
                // and CancelListener code 1.
                ChooseLocationBottomSheet suggestionsDialog = new ChooseLocationBottomSheet(this,
                        locationEdit.getText().toString(),
                        locationSuggestions);
                suggestionsDialog.callback = new SelectListener(this, 5);
                suggestionsDialog.setCancelListener(new CancelListener(this, 0));
                suggestionsDialog.showDialog();
            } else if (v == locationStopButton) {
                ChooseLocationBottomSheet suggestionsDialog = new ChooseLocationBottomSheet(this,
                        locationStopEdit.getText().toString(),
                        locationSuggestions);
                suggestionsDialog.callback = new ValueListener(this, 0);
                suggestionsDialog.setCancelListener(new CancelListener(this, 1));
                suggestionsDialog.showDialog();
            }
        } else if (v == tagFlexbox) {
            // The entry's current tag id string is passed to the tag list screen, which answers
            // through tagLauncher.
            String tags = time.getTagIds();
            IntentNavigator.launchListTagForResult(this,
                    tagLauncher,
                    tags);
        }
    }

    /**
     * Runs in this order: extras and title, ads, preferences and data helpers, views, loadTime,
     * the punch stop override, location capture, state restore, populateForm, the original
     * snapshot, and the back press handler. Restored state is read after loadTime and the punch
     * override, so it replaces their values before the form is drawn.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, R.layout.activity_work_time_add, true);
        Bundle bundle = getIntent().getExtras();

        // Without extras, punchType stays 0, no entry is passed, and the entry date falls back to
        // today below.
        if (bundle != null) {
            punchType = bundle.getInt("punch");
            time = bundle.getParcelable("time");
            chosenDate = bundle.getString("chooseDate");
        }
        // The title depends only on whether an entry object was passed, even if that entry has id
        // 0.
        if (time == null) {
            setTitle(R.string.titleTranxAdd);
        } else {
            setTitle(R.string.titleTranxUpdate);
        }

        if (chosenDate == null) {
            chosenDate = DateTimeUtil.today();
        }

        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        // Ads appear only when the user is neither premium nor has removed ads; otherwise the ad
        // container is hidden.
        if (!FinanceApp.isPremium() && !FinanceApp.isAdRemoved()) {
            SharedPreferences sharedPref = getSharedPreferences("appInstall_prefs", 0);
            if (sharedPref.getLong("date_firstlaunch", 0) == 0) {
                PrefsHelper.putLong(sharedPref, "date_firstlaunch",
                        System.currentTimeMillis());
            }
            long firstLaunchDate = System.currentTimeMillis();
            adRequest = new AdRequest.Builder().build();
            String adId = "YOUR_BANNER_AD_UNIT_ID";
            adBanner = ActivityLifecycleHelper.loadBanner(this, adContainerView, adId, false);
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        resources = getResources();
        financeManager = new AppSettings(this, 1);
        Resources res = getResources();
        SharedPreferences mPref = PreferenceManager
                .getDefaultSharedPreferences(this);
        amountFormatter = new CurrencyFormatter(this);
        // The hour format defaults to 0, and the date format to yyyy-MM-dd when it was never set.
        hourFormat = mPref.getInt(
                "prefNewHourFormat", 0);
        String dbDateFormat = mPref.getString("prefDateFormat",
                "yyyy-MM-dd");
        timeFormat = mPref.getBoolean("prefTimeFormat",
                false) ? "HH:mm" : "h:mm a";
        dateFormatPattern = PrefFormatter.displayFormat(res, dbDateFormat);
        inflater = LayoutInflater.from(this);
        app = FinanceApp.instance;
        recentItems = new PunchStore(this);
        // Both choices start at 1, the same values save-and-new resets them to.
        currentChoice = 1;
        previousChoice = 1;

        timeDao = new TimeDao(this);
        defaultSettingsHelper = new ProjectService(this);
        presetHelper = new ClientDao(this);

        timerDao = new TimerRepository(this);
        ViewAccessibilityUtils.applyDefaultDelegate(findViewById(R.id.layout_root));
        // initialize widget
        clientLayout = findViewById(R.id.layoutClient);
        clientLayout.setOnClickListener(this);

        projectLayout = findViewById(R.id.layoutProject);
        projectLayout.setOnClickListener(this);

        clientNameView = findViewById(R.id.tvClient);
        projectNameView = findViewById(R.id.tvProject);

        hourRateLayout = findViewById(R.id.layoutHourRateBonus);

        bonusRateLayout = findViewById(R.id.layoutBonusRate);
        flatRateLayout = findViewById(R.id.layoutFlatRate);

        hourRateEdit = findViewById(R.id.etHourRate);
        flatRateEdit = findViewById(R.id.etFlatRate);

        bonusRateEdit = findViewById(R.id.etBonusRate);
        // The bonus rate row is hidden here for good; showRates still fills bonusRateEdit.
        bonusRateLayout.setVisibility(View.GONE);

        remarkEdit = findViewById(R.id.etRemark);
        descriptionEdit = findViewById(R.id.etDescription);
        presetDescriptionButton = (Button) findViewById(R.id.btnPresetDescription);
        presetDescriptionButton.setOnClickListener(this);

        locationLayout = findViewById(R.id.layoutLocation);
        locationLabel = (TextView) findViewById(R.id.tvLocation);
        locationEdit = findViewById(R.id.etLocation);

        locationButton = (Button) findViewById(R.id.btnLocation);
        locationButton.setOnClickListener(this);
        
        locationStopLayout = findViewById(R.id.layoutLocationStop);
        locationStopEdit = findViewById(R.id.etLocationStop);

        locationStopButton = (Button) findViewById(R.id.btnLocationStop);
        locationStopButton.setOnClickListener(this);

        breakEdit = findViewById(R.id.etBreak);
        hourView = findViewById(R.id.etHour);
        hourRoundView = findViewById(R.id.tvHourRound);
        breakTimeLayout = findViewById(R.id.layoutBreakTime);
        addBreakLayout = findViewById(R.id.layoutAddBreakTime);

        hourLayout = findViewById(R.id.layoutHour);
        statusLayout = findViewById(R.id.layoutStatus);
        dateTimeEndLayout = findViewById(R.id.layoutDateTimeEnd);

        billableSwitch = findViewById(R.id.scBillable);
        nonBillableMessageView = findViewById(R.id.tvNonBillableMessage);
        // Switch changes go to CheckedChangeListener code 8.
        billableSwitch.setOnCheckedChangeListener(new CheckedChangeListener(8, this));

        // Each rate field accepts at most 13 characters and only as many decimals as settings
        // allow.
        hourRateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), new DecimalDigitsFilter(financeManager.getDecimalPlaces())});
        flatRateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), new DecimalDigitsFilter(financeManager.getDecimalPlaces())});
        bonusRateEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(13), new DecimalDigitsFilter(financeManager.getDecimalPlaces())});

        hourRateEdit.setSelectAllOnFocus(true);
        flatRateEdit.setSelectAllOnFocus(true);
        bonusRateEdit.setSelectAllOnFocus(true);
        breakEdit.setSelectAllOnFocus(true);

        hourView.setOnClickListener(this);
        dateStartLayout = findViewById(R.id.layoutDateStart);
        dateStartLayout.setOnClickListener(this);
        timeStartLayout = findViewById(R.id.layoutTimeStart);
        timeStartLayout.setOnClickListener(this);
        dateEndLayout = findViewById(R.id.layoutDateEnd);
        dateEndLayout.setOnClickListener(this);
        timeEndLayout = findViewById(R.id.layoutTimeEnd);
        timeEndLayout.setOnClickListener(this);

        statusView = findViewById(R.id.tvStatus);
        statusView.setOnClickListener(this);
        dateStartView = findViewById(R.id.tvDateStart);
        timeStartView = findViewById(R.id.tvTimeStart);
        dateEndView = findViewById(R.id.tvDateEnd);
        timeEndView = findViewById(R.id.tvTimeEnd);
        timeStartRoundView = findViewById(R.id.tvTimeStartRound);
        timeEndRoundView = findViewById(R.id.tvTimeEndRound);

        saveNewButton = (Button) findViewById(R.id.btnSaveNew);
        saveNewButton.setOnClickListener(this);
        saveDoneButton = (Button) findViewById(R.id.btnSaveDone);
        saveDoneButton.setOnClickListener(this);
        updateButton = (Button) findViewById(R.id.btnUpdate);
        updateButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);
        copyButton = (Button) findViewById(R.id.btnCopy);
        copyButton.setOnClickListener(this);
        addExpenseLayout = findViewById(R.id.layoutAddExpense);
        addExpenseLayout.setOnClickListener(this);
        addMileageLayout = findViewById(R.id.layoutAddMileage);
        addMileageLayout.setOnClickListener(this);
        addBreakLayout = findViewById(R.id.layoutAddBreakTime);
        addBreakLayout.setOnClickListener(this);
        expenseLayout = findViewById(R.id.layoutExpense);
        mileageLayout = findViewById(R.id.layoutMileage);
        tagFlexbox = findViewById(R.id.flexboxTag);
        tagFlexbox.setOnClickListener(this);

        updateLayout = (LinearLayout) findViewById(R.id.layoutUpdate);
        addLayout = (LinearLayout) findViewById(R.id.layoutAdd);

        // Runs after the data helpers, settings and chosenDate are set, because loadTime uses all
        // of them.
        loadTime();
        // The older time widget's Stop opens this screen with "punch" and no entry: the new entry
        // runs from the punch's start to now with the punch's breaks (a paused punch is on a break
        // until now). Its punch ends here, and the widget is redrawn as stopped.
        if (punchType == 1 && time.getId() == 0) {
            // Example: a stored break of 600,000 ms plus a pause that began 300,000 ms before stop
            // gives 900,000 ms, which becomes 15 break minutes. Start and end date and time come
            // from the punch start and the current time.
            SharedPreferences punchPref = PreferenceManager.getDefaultSharedPreferences(this);
            long start = punchPref.getLong("punchFirstStartTime", 0);
            long stop = System.currentTimeMillis();
            long breakTime = punchPref.getLong("puncBbreakTime", 0);
            // Only punch state 2 adds the running pause, measured from punchBreakStartTime up to
            // stop.
            if (punchPref.getInt("punchState", 0) == 2) {
                breakTime += stop - punchPref.getLong("punchBreakStartTime", 0);
            }
            time.setDate1(DateFormatter.format(start, "yyyy-MM-dd"));
            time.setDate2(DateFormatter.format(stop, "yyyy-MM-dd"));
            // The originals are set here too, so the pickers open at the punch times instead of
            // the defaults loadTime chose.
            originalStartTime = DateFormatter.format(start, "HH:mm");
            originalEndTime = DateFormatter.format(stop, "HH:mm");
            time.setTime1(originalStartTime);
            time.setTime2(originalEndTime);
            time.setBreaks((int) (breakTime / 60000L));
            // commit() writes synchronously, so the widgets refreshed next already read punch
            // state 0.
            punchPref.edit().putInt("punchState", 0).commit();
            PaymentDialogHelper.refreshWidgets(this);
        }
        // A location is requested for new entries, or for a punch stop when stop locations are on.
        // Request code 100 is the one onRequestPermissionsResult checks.
        if (financeManager.useLocation()) {
            if (time.getId() == 0
                    || (financeManager.useStopLocation() && punchType == 1)) {
                // prefCoordinate, false when never set, is handed to the location requester; its
                // result returns through SelectListener code 1.
                locationHelper = new LocationRequester(this, 6, ((SharedPreferences) financeManager.prefs).getBoolean("prefCoordinate", false));
                locationHelper.listener = new SelectListener(this, 1);
                if (checkSelfPermission("android.permission.ACCESS_FINE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{"android.permission.ACCESS_FINE_LOCATION"}, 100);
                } else {
                    locationHelper.start();
                }
            }
        }

        // Restored values replace what loadTime and the punch override produced. The two getString
        // calls keep the current times when a key is absent.
        if (savedInstanceState != null) {
            time = savedInstanceState.getParcelable("time");
            expenses = savedInstanceState.getParcelableArrayList("timeExpense");
            mileages = savedInstanceState.getParcelableArrayList("timeMileage");
            breaks = savedInstanceState.getParcelableArrayList("timeBreak");
            originalStartTime = savedInstanceState.getString("originalStartTime", originalStartTime);
            originalEndTime = savedInstanceState.getString("originalEndTime", originalEndTime);
            originalTime = savedInstanceState.getParcelable("originalTime");
        }

        // Drawn only after the restore, so the views show the restored entry and lists.
        populateForm();
        // On first creation this snapshot is taken after populateForm, which may already have rounded
        // the times of a new entry; the update path compares the running timer's start with it.
        if (originalTime == null) {
            // After recreation originalTime is already restored, so the first snapshot is kept
            // rather than retaken from edited values.
            originalTime = time.clone();
        }

        // Back presses are routed to ResultCallback code 7.
        BackPressHelper.register(this, getOnBackPressedDispatcher(), new ResultCallback(this, 7));
    }

    /**
     * Releases both ad views and stops location updates before the base class tears down.
     */
    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        if (locationHelper != null) {
            locationHelper.stop();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        if (adBanner != null) {
            adBanner.pause();
        }
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                locationHelper.start();
            }
        }
    }

    @Override
    public final void onResume() {
        if (adBanner != null) {
            adBanner.resume();
        }
        super.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        time.setNotes(descriptionEdit.getText().toString());
        time.setRemark(remarkEdit.getText().toString());
        time.setLocation(locationEdit.getText().toString());
        time.setLocationStop(locationStopEdit.getText().toString());
        time.setBreaks(DurationFormatter.parseMinutes(breakEdit.getText().toString()));
        outState.putParcelable("time", time);
        outState.putParcelableArrayList("timeExpense", (ArrayList<? extends Parcelable>) expenses);
        outState.putParcelableArrayList("timeMileage", (ArrayList<? extends Parcelable>) mileages);
        outState.putParcelableArrayList("timeBreak", (ArrayList<? extends Parcelable>) breaks);
        outState.putString("originalStartTime", originalStartTime);
        outState.putString("originalEndTime", originalEndTime);
        outState.putParcelable("originalTime", originalTime);
        super.onSaveInstanceState(outState);
    }

    /**
     * Uses the same validation as update and then writes with SaveTimeTask mode 0. With isContinue
     * it shows a toast and resets the form to a fresh entry on the same chosenDate; otherwise it
     * returns the result and closes.
     */
    public final void saveTime(boolean isContinue) {
        String errMsg = AppHelper.getTimeError(this, time, mileages);
        if (TextUtils.isEmpty(errMsg)) {
            errMsg = AppHelper.getBreakError(this, time, breaks);
            if (TextUtils.isEmpty(errMsg)) {
                readFormFields();
                ((DatabaseHelper) timeDao.dbHelper).runInTransaction(new SaveTimeTask(timeDao, time, expenses, mileages, breaks, 0));
                updateProjectAndClient(time);
                IntentNavigator.updateMonthCalendarWidget(this);
                if (isContinue) {
                    Toast.makeText(this, R.string.msgSaveTranxSuccess, Toast.LENGTH_LONG).show();
                    // Clearing time and the lists sends loadTime down its new-entry branch and
                    // makes it allocate empty lists, so nothing from the saved entry carries over.
                    time = null;
                    expenses = null;
                    mileages = null;
                    breaks = null;
                    currentChoice = 1;
                    previousChoice = 1;
                    // The original times are captured again by loadTime before populateForm
                    // redraws, so rounding labels compare against the new defaults.
                    loadTime();
                    populateForm();
                } else {
                    finishWithResult();
                }
            } else {
                new MessageDialog(0, this, errMsg).open();
            }
        } else {
            new MessageDialog(0, this, errMsg).open();
        }
    }
}
