/*
 * Dispatches choices from the punch popup menu. Each recognised item id opens a time picker,
 * dialog, picker or activity and returns true. Unknown ids return false, so the popup's default
 * handling can run. Items about the running timer reload the TimerTime row by the id kept in
 * PunchPrefs. Tag, note, delete and "more" act on the Time entry loaded when the menu opened.
 * Dialogs are handed callback objects that carry a repository and a row id, so the write happens
 * in the callback when the user answers, not here.
 */
package app.punch;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.ui.util.TimePickerUtil;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeService;
import app.data.TimerRepository;
import app.format.DateFormatter;
import app.ui.MileageStartDialog;
import app.ui.NoteDialog;
import app.ui.TagSelectDialog;
import app.util.DurationFormatter;
import com.dormevo.ui.UIActivity;
import dialog.ProjectPicker;
import dialogs.DialogUtils;
import androidx.appcompat.widget.PopupMenu;

import java.util.ArrayList;
import java.util.Map;

public final class PunchMenuItemListener implements PopupMenu.OnMenuItemClickListener {
    public final PunchMenuClickListener clickListener;
    /**
     * Loaded once, in PunchMenuClickListener.onClick, and not reloaded by this listener.
     */
    public final Time time;
    public final TimeService store;

    public PunchMenuItemListener(PunchMenuClickListener clickListener, Time time, TimeService store) {
        this.clickListener = clickListener;
        this.time = time;
        this.store = store;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        MaterialCardView v = clickListener.card;
        TimerRepository repo = clickListener.timeDao;
        UIActivity a = clickListener.activity;
        PunchPrefs prefs = clickListener.timer;
        int itemId = item.getItemId();
        if (itemId == R.id.menuPinchIn) {
            TimerRepository timeDao = new TimerRepository(a);
            TimerTime timerT = timeDao.loadTime(prefs.getTimerTimeId());
            // The picker opens at the first start time, formatted as HH:mm. StartTimeCallback gets
            // the repository created just above, together with the loaded row.
            TimePickerUtil.showTimePickerWithPrefs(a, DateFormatter.format(timerT.getTimeFirstStart(), "HH:mm"), new StartTimeCallback(timerT, a, timeDao, prefs, v));
            return true;
        }
        if (itemId == R.id.menuBreakStart) {
            TimerTime timerT = repo.loadTime(prefs.getTimerTimeId());
            // The picker opens at the stored break start, and BreakStartListener writes through
            // the shared repository.
            TimePickerUtil.showTimePickerWithPrefs(a, DateFormatter.format(timerT.getBreakStart(), "HH:mm"), new BreakStartListener(timerT, a, repo, v));
            return true;
        }
        if (itemId == R.id.menuBreakNote) {
            long timerTimeId = prefs.getTimerTimeId();
            TimerTime time = repo.loadTime(timerTimeId);
            NoteDialog d = new NoteDialog(a, time.getBreakNotes());
            d.setTitle(R.string.breakNote);
            // The updater keeps only the repository and the timer row id, and writes the edited
            // break note back to that row.
            d.callback = new StringFieldUpdater(repo, timerTimeId);
            d.show();
            return true;
        }
        if (itemId == R.id.menuMileageStart) {
            PunchPreferences pref = clickListener.prefs;
            DurationFormatter.parse(pref.prefs.getString("prefStartMileage", "0"));
            long timerTimeId = prefs.getTimerTimeId();
            TimerTime timerT = repo.loadTime(timerTimeId);
            double mileage = timerT.getMileageStart();
            // The dialog opens with the start mileage read from the timer row, not with the
            // prefStartMileage preference.
            MileageStartDialog d = new MileageStartDialog(a, mileage);
            d.callback = new MileageStartUpdater(repo, timerTimeId);
            d.show();
            return true;
        }
        if (itemId == R.id.menuMileageNote) {
            long timerTimeId = prefs.getTimerTimeId();
            TimerTime time = repo.loadTime(timerTimeId);
            NoteDialog d = new NoteDialog(a, time.getMileageNotes());
            d.setTitle(R.string.mileageNote);
            d.callback = new MileageNotesUpdater(repo, timerTimeId);
            d.show();
            return true;
        } else if (itemId == R.id.menuProject) {
            TimerRepository timeDao = new TimerRepository(a);
            ProjectPicker d = new ProjectPicker(a, prefs.getProjectName(), 0L, false);
            // PunchProjectListener receives the card and the timer prefs, so it can apply the
            // chosen project to both.
            d.listener = new PunchProjectListener(a, v, timeDao, prefs);
            d.show(null);
            return true;
        } else if (itemId == R.id.menuClient) {
            TimerCardUtil.showClientPicker(a, v, prefs);
            return true;
        } else if (itemId == R.id.menuTag) {
            FinanceApp app = clickListener.app;
            Map tagMap = app.getTags();
            // The dialog lists every tag value held in the app's map, and the entry's tagIds
            // string marks which ones are preselected.
            ArrayList tags = new ArrayList<>(tagMap.values());
            TagSelectDialog d = new TagSelectDialog(a, tags, time.getTagIds());
            d.resultListener = new TagSaveCallback(this);
            d.show();
            return true;
        } else if (itemId == R.id.menuNote) {
            NoteDialog d = new NoteDialog(a, time.getRemark());
            d.setTitle(R.string.lbNote);
            // NoteSaveCallback reaches the entry id and the repository through this listener, so
            // the remark is saved to the entry captured at menu open.
            d.callback = new NoteSaveCallback(this);
            d.show();
            return true;
        } else if (itemId == R.id.menuDelete) {
            // The delete is handed to TimeDeleteCallback through the confirmation dialog, along
            // with the card and the timer prefs.
            DialogUtils.confirm(a, new TimeDeleteCallback(store, time, a, v, prefs));
            return true;
        } else if (itemId == R.id.menuMore) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("time", time);
            Intent intent = new Intent();
            // With CLEAR_TOP, an existing WorkTimeAddActivity in the task is brought forward and
            // the activities above it are closed, rather than a second copy being stacked.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(a, WorkTimeAddActivity.class);
            intent.putExtras(bundle);
            a.startActivity(intent);
            return true;
        }
        // Returning false here marks the item as not consumed.
        return false;
    }
}
