/*
 * Robolectric tests of the data settings screen: a local backup file written and restored, the
 * periodic Drive backup work enqueued and cancelled, the sign-in screen opened when no account is
 * stored, and the backup alarm set from the exact-alarm broadcast. Times are saved with distinct
 * notes, and notes() reads them back in rowid order to tell which rows a restore kept. signIn
 * stores an account with the scopes the backup uses before a test opens the screen. pick answers a
 * document picker with a content URI whose input and output streams are both backed by one local
 * file, so a backup written through it can be read back by a restore.
 */
package com.dormevo.time;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.dao2.TimeRepository;
import app.dao2.TimeTrackerDatabase;

import com.dormevo.time.bean.Time;
import com.dormevo.time.view.SettingDataFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.zbn;
import com.google.android.gms.common.api.Scope;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * More → Data: the database written to a file and read back, and the automatic Drive backup
 * switched on and off; the backup alarm set again when exact alarms are allowed.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBackupTest {

	@After
	public void tearDown() {
		zbn.zbc(RuntimeEnvironment.getApplication()).zbd();
		// Dropping the static instance makes the next test's getInstance open a new database
		// object instead of reusing this test's one.
		TimeTrackerDatabase.instance = null;
	}

	private static void saveTime(String notes) {
		// The record from CalendarCsvExportTest is reused as a template; only the notes change, so
		// rows can be told apart after a restore.
		Time time = CalendarCsvExportTest.record();
		time.setNotes(notes);
		new TimeRepository(TimeTrackerDatabase.getInstance().acquireDatabase()).save(time);
		TimeTrackerDatabase.getInstance().close();
	}

	private static String notes() {
		StringBuilder all = new StringBuilder();
		try (Cursor cursor = TimeTrackerDatabase.getInstance().acquireDatabase()
				.rawQuery("select notes from TIMES order by rowid", null)) {
			while (cursor.moveToNext()) {
				// Each note is followed by ';', so one row gives "before backup;" and an empty
				// table gives "".
				all.append(cursor.getString(0)).append(';');
			}
		} finally {
			TimeTrackerDatabase.getInstance().close();
		}
		return all.toString();
	}

	/** Signs an account in as the sign-in screen leaves it, with the scopes the backup asks. */
	private static void signIn(Application app) {
		GoogleSignInAccount account = GoogleSignInAccount.zaa(null, null, "user@example.com", null, null, null, null, 0L,
				"user@example.com", new HashSet<>(Arrays.asList(new Scope("https://www.googleapis.com/auth/drive.file"), new Scope("email"))));
		zbn.zbc(app).zbe(GoogleSignInOptions.DEFAULT_SIGN_IN, account);
	}

	private static SettingDataFragment openData(Application app) {
		DataActivity data = Robolectric.buildActivity(DataActivity.class, new Intent(app, DataActivity.class)).setup().get();
		ShadowLooper.idleMainLooper();
		// Only the activity's top-level fragments are searched; the test fails at once if the data
		// fragment is not among them.
		for (Fragment fragment : data.getSupportFragmentManager().getFragments()) {
			if (fragment instanceof SettingDataFragment) {
				return (SettingDataFragment) fragment;
			}
		}
		throw new AssertionError("no data fragment");
	}

	private static View findText(View view, String text) {
		// contentEquals compares the characters of any CharSequence, so styled text matches too;
		// the first match in depth-first order is returned, or null if none.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Answers the document picker the screen opened with a document kept in the given file. */
	private static void pick(Activity activity, File file) {
		ShadowLooper.idleMainLooper();
		org.robolectric.shadows.ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertNotNull("no document picker", picker);
		Uri document = Uri.parse("content://documents.example/" + file.getName());
		// The supplier cannot throw checked exceptions, so an IOException from opening the file is
		// rethrown unchecked.
		shadowOf(activity.getContentResolver()).registerOutputStreamSupplier(document, () -> {
			try {
				return new FileOutputStream(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// Registering both directions lets the same URI serve a backup, which writes to the file,
		// and a restore, which reads it.
		shadowOf(activity.getContentResolver()).registerInputStreamSupplier(document, () -> {
			try {
				return new FileInputStream(file);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		});
		// The picked document's URI goes back in the result intent's data with RESULT_OK, as a
		// picker returns it.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(document));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void localBackupIsWrittenAndRestored() {
		Application app = RuntimeEnvironment.getApplication();
		saveTime("before backup");
		SettingDataFragment fragment = openData(app);

		fragment.backupPref.performClick();
		ShadowLooper.idleMainLooper();
		// The dialog's row is found by its "File" label, and the label's parent, the row itself,
		// is clicked to choose the local file target.
		View file = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "File");
		((View) file.getParent()).performClick();
		File backup = new File(app.getCacheDir(), "picked_backup.db");
		pick(fragment.host, backup);
		assertEquals(app.getString(R.string.msgSuccess), ShadowToast.getTextOfLatestToast());
		// A non-empty file shows the database was written through the registered output stream.
		assertTrue(backup.length() > 0);

		saveTime("after backup");
		fragment.restorePref.performClick();
		// The restore asks for confirmation first; its positive button goes on to the picker.
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		pick(fragment.host, backup);
		assertEquals(app.getString(R.string.dbRestoreSuccessMsg), ShadowToast.getTextOfLatestToast());
		// Only the time saved before the backup remains, so the restore replaced the table rather
		// than merging the later row in.
		assertEquals("before backup;", notes());
	}

	@Test
	public void autoBackupToDriveIsScheduledAndCancelled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// With an account already stored, the click schedules work instead of opening sign-in.
		signIn(app);
		SettingDataFragment fragment = openData(app);

		fragment.autoBackupGoogleDrivePref.performClick();
		ShadowLooper.idleMainLooper();
		List<WorkInfo> work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("google_drive_backup_periodic").get();
		// The periodic work is unique by name, so exactly one entry is expected after switching
		// the backup on.
		assertEquals(1, work.size());
		assertEquals(WorkInfo.State.ENQUEUED, work.get(0).getState());

		fragment.autoBackupGoogleDrivePref.performClick();
		ShadowLooper.idleMainLooper();
		work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("google_drive_backup_periodic").get();
		// Switching it off keeps the entry but moves it to CANCELLED.
		assertEquals(WorkInfo.State.CANCELLED, work.get(0).getState());
	}

	@Test
	public void withoutAccountSignInOpensAndItsCancelIsAnswered() {
		Application app = RuntimeEnvironment.getApplication();
		SettingDataFragment fragment = openData(app);
		fragment.autoBackupGoogleDrivePref.performClick();
		ShadowLooper.idleMainLooper();
		// Without a stored account, the click starts the play-services sign-in screen for a
		// result.
		org.robolectric.shadows.ShadowActivity.IntentForResult signIn = shadowOf(fragment.host).getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
				signIn.intent.getComponent().getClassName());
		// A cancelled sign-in with no data must end in the toast asking to sign in to Drive.
		shadowOf(fragment.host).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
		ShadowLooper.idleMainLooper();
		assertEquals(app.getString(R.string.msgSignInGoogleDrive), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exactAlarmPermissionSetsTheNextBackupTime() {
		Application app = RuntimeEnvironment.getApplication();
		signIn(app);
		// a backup time that has passed today: the next one is tomorrow
		Calendar passed = Calendar.getInstance();
		// Example: at 14:30 the stored time is 14:28, which has passed, so the next backup falls
		// on the next day; just after midnight it becomes a late time of today, still in the
		// future.
		passed.add(Calendar.MINUTE, -2);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("prefAutoBackupGoogleDrive", true)
				.putString("prefAutoBackupTime", new SimpleDateFormat("HH:mm", Locale.US).format(passed.getTime())).commit();
		ShadowAlarmManager.setCanScheduleExactAlarms(true);

		// Setting the package makes the broadcast reach this app's registered receiver.
		app.sendBroadcast(new Intent(AlarmManager.ACTION_SCHEDULE_EXACT_ALARM_PERMISSION_STATE_CHANGED).setPackage(app.getPackageName()));
		ShadowLooper.idleMainLooper();
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
		assertNotNull("no backup alarm", alarm);
		assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
		// The alarm must lie in the future and fire a pending intent aimed at BackupReceiver.
		assertEquals(BackupReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
	}
}
