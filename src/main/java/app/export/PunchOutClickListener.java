/*
 * Handles a switch tap. It closes the running punched entry at the current time, and after a
 * project is chosen it saves the entry and punches in on that project. The entry stored under the
 * timer's time id is loaded with its details; when none exists, a new entry is built from the
 * timer start. End time, breaks, end date, rounding and status are then filled in. The project
 * dialog opens only when AppHelper.getTimeError reports no error. The dialog result saves the
 * entry, remembers its project as last used, and restarts the punch store and timer on the new
 * project.
 */
package app.export;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dormevo.time.R;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Project;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;

import java.util.Calendar;
import java.util.List;

import app.dao.TimeCalculator;
import app.dao.TimeDetailLoadTask;
import app.dao.TimeUpdateTask;
import app.date.DateUtils;
import app.date.MiscUtils;
import app.dialog.ConfirmDialog;
import app.format.CrashReporter;
import app.ui.ProjectClientDialog;

/**
 * Listener that closes the punched entry and switches to another project.
 */
public final class PunchOutClickListener implements View.OnClickListener {

	public final Activity activity;
	public final TimerPunchController controller;
	public final PreferenceStore preferenceStore;

	public PunchOutClickListener(Activity activity, PreferenceStore preferenceStore, TimerPunchController controller) {
		this.activity = activity;
		this.controller = controller;
		this.preferenceStore = preferenceStore;
	}

	@Override
	public void onClick(View v) {
		final Activity activity = this.activity;
		final PunchStore punchStore = new PunchStore(activity);
		final TimerTime timerTime = punchStore.getTimerTime();

		final TimerPunchController controller = this.controller;

		long now = Calendar.getInstance().getTimeInMillis();

		long timeId = timerTime.getTimeId();
		TimeCalculator dataManager = controller.dataManager;
		// The loaded entry is kept on the controller's calculator as currentTime, alongside the
		// detail loading below.
		dataManager.currentTime = dataManager.timeDao.getTime(timeId);
		Time time = dataManager.currentTime;
		if (time != null) {
			// run is called directly, so the details load on this thread before the fields below
			// are set.
			new TimeDetailLoadTask(dataManager, time).run();
		}

		// no stored entry: build one from the running timer
		if (time == null) {
			// A new entry starts at the timer's start time, formatted as HH:mm.
			time = new Time();
			time.setDate1(androidx.activity.z_2.c());
			time.setTime1(DateUtils.formatPattern(timerTime.getTimeStart(), "HH:mm"));
		}
		try {
			String time2 = DateUtils.formatPattern(now, "HH:mm");
			time.setTime2(time2);
			// Total break time from the timer is converted from milliseconds to minutes; for
			// example, 1,800,000 ms gives 30.
			time.setBreaks(DateUtils.millisToMinutes(timerTime.getBreakDurationTotal()));
			// The end date is derived from the start date and both times rather than simply taken
			// as today.
			String date2 = DateUtils.maxDate(time.getDate1(), time.getTime1(), time.getTime2());
			time.setDate2(date2);
			// Rounding applies only to round method ids of 20 and above, and start and end are
			// rounded with the same method.
			if (time.getRoundMethodId() >= 20) {
			    String time1 = MiscUtils.roundTime(time.getRoundMethodId(), time.getTime1());
				time.setTime1(time1);
			    String time3 = MiscUtils.roundTime(time.getRoundMethodId(), time.getTime2());
				time.setTime2(time3);
			}
			time.setStatus(0);
		} catch (Exception e) {
			CrashReporter.logExceptionWithKeys(e,
					new String[]{"debug timerTime", timerTime.toString()},
					new String[]{"debug time", time.toString()});
		}

		// Validation gates the switch: any error text only shows a toast, and nothing is saved.
		String error = AppHelper.getTimeError(activity, time, time.getMileageList());
		if (TextUtils.isEmpty(error)) {
			final Time punchTime = time;
			ConfirmDialog dialog = new ProjectClientDialog(activity);
			dialog.resultListener = new ConfirmDialog.ResultListener() {
				@Override
				public void onResult(Object data) {
					// The dialog result is cast to Project, and its client's name is stored, so
					// the chosen project needs a client.
					final Project project = (Project) data;
					final Client client = project.getClient();

					TimeCalculator timeCalculator = new TimeCalculator(activity);
					Time time = punchTime;
					List<Expense> expenses = time.getExpenseList();
					List<Mileage> mileages = time.getMileageList();
					List<TimeBreak> timeBreaks = time.getTimeBreakList();
					// Saves through the DAO session with a new calculator. The entry keeps its own
					// project, and the chosen project only goes to the punch store.
					timeCalculator.daoSession.execute(
							new TimeUpdateTask(timeCalculator, time, expenses, mileages, timeBreaks));
					long pid = time.getProjectId();
					String pName = time.getProjectName();
					String cName = time.getClientName();

					// The last project remembered is the closed entry's project, not the one just
					// chosen.
					preferenceStore.saveLastProject(pName, cName, pid);

					// The old timer data is cleared first, then the chosen project and client are
					// saved before punching in.
					punchStore.clear();
					punchStore.saveProject(project.getId(), project.getName());
					punchStore.saveClientName(client.getName());
					controller.punchIn(0L);
					LocalBroadcastManager.getInstance(activity).b(new Intent("broadcastPunch"));
					WidgetTimer.sendUpdateBroadcast(activity, null);
				}
			};

			dialog.show();

		} else {
			Toast.makeText(activity, R.string.errorSwitch, Toast.LENGTH_LONG).show();
		}
	}
}
