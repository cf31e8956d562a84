/*
 * Shows the punch card's popup menu and carries out the chosen action on the time entry of the
 * stored timer. A click reads the stored timer state, loads its time entry into a new
 * TimeCalculator, and passes the entry, calculator, timer and store to a PunchMenuListener, which
 * keeps them for that menu. Most menu actions open pickers or dialogs whose callbacks do the work.
 * Delete changes the database and resets the card directly.
 */
package app.export;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.time.view.WidgetTimer;
import com.google.android.material.card.MaterialCardView;

import app.dao.TimeCalculator;
import app.dao.TimeTagUpdateTask2;
import app.core.TaskRunner;
import app.dialog.ConfirmDialog;
import app.format.DateFormatUtils;
import app.ui.TagSelectDialog;
import dialogs.DialogUtils;
import g.h_2;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the activity that hosts the card, the button the menu is anchored to, and the card that
 * the menu actions redraw.
 */
public final class PunchCardClickListener implements View.OnClickListener {
    public final Activity activity;
    public final ImageButton button;
    public final MaterialCardView cardView;

    public PunchCardClickListener(Activity activity, ImageButton imageButton, MaterialCardView materialCardView) {
        this.activity = activity;
        this.button = imageButton;
        this.cardView = materialCardView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Activity activity = this.activity;
        PunchStore punchStore = new PunchStore(activity);
        TimerTime timerTime = punchStore.getTimerTime();
        TimeCalculator timeCalculator = new TimeCalculator(activity);
        long timeId = timerTime.getTimeId();
        // The loaded entry is also stored as the calculator's currentTime, and the menu listener
        // receives this same calculator.
        timeCalculator.currentTime = timeCalculator.timeRepo.findById(timeId);
        Time time = timeCalculator.currentTime;
        PopupMenu popupMenu = new PopupMenu(activity, this.button);
        // The listener keeps this click's entry and timer, so items that use them see the state as
        // it was when the menu opened.
        popupMenu.d = new PunchMenuListener(this, time, timeCalculator, timerTime, punchStore);
        SupportMenuInflater supportMenuInflater = new SupportMenuInflater(activity);
        Menu menu = popupMenu.a;
        supportMenuInflater.inflate(R.menu.popup_punch, menu);
        // The break-start item stays only when a break start is recorded, that is, when
        // getBreakStart() is non-zero.
        if (timerTime.getBreakStart() == 0) {
            menu.removeItem(R.id.menuBreakStart);
        }
        MenuPopupHelper menuPopupHelper = popupMenu.c;
        // The menu is shown through d only when b() returns false; if f is null at that point, an
        // IllegalStateException is thrown.
        if (!menuPopupHelper.b()) {
            if (menuPopupHelper.f == null) {
                throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
            }
            menuPopupHelper.d(0, 0, false, false);
        }
    }

    /**
     * Uses the captured timer's time id for the delete and tag actions. Break-start and punch-in
     * editing read the store again.
     */
    public final class PunchMenuListener implements PopupMenu.OnMenuItemClickListener {
        public final TimeCalculator calculator;
        public final PunchCardClickListener listener;
        public final Time time;
        public final PunchStore timeEntryStore;
        public final TimerTime timer;

        public PunchMenuListener(PunchCardClickListener punchCardClickListener, Time time, TimeCalculator timeCalculator, TimerTime timerTime, PunchStore punchStore) {
            this.listener = punchCardClickListener;
            this.time = time;
            this.calculator = timeCalculator;
            this.timer = timerTime;
            this.timeEntryStore = punchStore;
        }

        @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
        public final boolean onMenuItemClick(MenuItem menuItem) {
            int itemId = menuItem.getItemId();
            Time time = this.time;
            PunchCardClickListener punchCardClickListener = this.listener;
            switch (itemId) {
                case R.id.menuBreakStart:
                    Activity activity = punchCardClickListener.activity;
                    // Reads the timer again rather than using the captured one, so the picker
                    // starts from the value stored when the item is chosen.
                    PunchStore punchStore = new PunchStore(activity);
                    TimerTime timerTime = punchStore.getTimerTime();
                    // The cast requires the hosting activity to be an h_2, otherwise a
                    // ClassCastException is thrown; the picker is preset to the break start as
                    // HH:mm, such as 12:30.
                    DialogUtils.showTimePicker((h_2) activity, DateFormatUtils.formatMillis(timerTime.getBreakStart(), "HH:mm"), new BreakStartCallback(timerTime, activity, punchStore, punchCardClickListener.cardView));
                    return true;
                case R.id.menuClient:
                    PunchCardUi.showClientPicker(punchCardClickListener.activity, punchCardClickListener.cardView);
                    return true;
                case R.id.menuDelete:
                    TimeCalculator timeCalculator = this.calculator;
                    long timeId = this.timer.getTimeId();
                    TaskRunner taskRunner = timeCalculator.taskRunner;
                    // The delete runs in a transaction on the calling thread, and endTransaction
                    // in finally closes it even when delete throws, in which case
                    // setTransactionSuccessful is never reached.
                    try {
                        taskRunner.database.beginTransaction();
                        timeCalculator.timeRepo.delete(timeId);
                        taskRunner.database.setTransactionSuccessful();
                    } finally {
                        taskRunner.database.endTransaction();
                    }
                    // After the delete, the stored punch is cleared, the widget is asked to
                    // update, and the card returns to its idle layout.
                    Toast.makeText(punchCardClickListener.activity, R.string.msgUpdateTranxSuccess, 1).show();
                    this.timeEntryStore.clear();
                    WidgetTimer.sendUpdateBroadcast(punchCardClickListener.activity, null);
                    PunchCardUi.showIdleState(punchCardClickListener.cardView);
                    return true;
                case R.id.menuMore:
                    // Opens the full edit screen for the entry captured when the menu opened.
                    Navigator.openWorkTimeAdd(punchCardClickListener.activity, time, null, 2, false);
                    return true;
                case R.id.menuPinchIn:
                    Activity activity2 = punchCardClickListener.activity;
                    MaterialCardView materialCardView = punchCardClickListener.cardView;
                    PunchStore punchStore2 = new PunchStore(activity2);
                    TimerTime timerTime2 = punchStore2.getTimerTime();
                    TimeCalculator timeCalculator2 = new TimeCalculator(activity2);
                    // Works like break start but is preset to the timer's start time, and
                    // TimerStartCallback applies the chosen time.
                    DialogUtils.showTimePicker((h_2) activity2, DateFormatUtils.formatMillis(timerTime2.getTimeStart(), "HH:mm"), new TimerStartCallback(activity2, timerTime2, timeCalculator2, punchStore2, materialCardView));
                    return true;
                case R.id.menuProject:
                    PunchCardUi.showProjectPicker(punchCardClickListener.activity, punchCardClickListener.cardView);
                    return true;
                case R.id.menuTag:
                    // Offers every tag in the app-wide map, with the entry's current tag ids
                    // preselected.
                    Map tags = FinanceApp.instance.getTags();
                    ArrayList arrayList = new ArrayList(tags.values());
                    Activity activity3 = punchCardClickListener.activity;
                    TagSelectDialog tagSelectDialog = new TagSelectDialog(activity3, arrayList, time.getTagIds());
                    tagSelectDialog.resultListener = new TagSelectCallback();
                    tagSelectDialog.show();
                    return true;
                // Returning false leaves items this listener does not know unhandled.
                default:
                    return false;
            }
        }

        /**
         * Takes the dialog's result as a String and passes it to TimeTagUpdateTask2, together with
         * the time id captured when the menu opened, on the calculator's task runner.
         */
        public final class TagSelectCallback implements ConfirmDialog.ResultListener {
            public TagSelectCallback() {
            }

            @Override // app.dialog.ConfirmDialog.ResultListener
            public final void onResult(Object obj) {
                TimeCalculator timeCalculator = PunchMenuListener.this.calculator;
                long timeId = PunchMenuListener.this.timer.getTimeId();
                String str = (String) obj;
                TimeTagUpdateTask2 timeTagUpdateTask2 = new TimeTagUpdateTask2(timeCalculator, timeId, str);
                TaskRunner taskRunner = timeCalculator.taskRunner;
                taskRunner.execute(timeTagUpdateTask2);
                PunchMenuListener punchMenuListener = PunchMenuListener.this;
                // The success toast is shown as soon as execute returns, not from inside the task.
                Toast.makeText(punchMenuListener.listener.activity, R.string.msgUpdateTranxSuccess, 1).show();
            }
        }
    }
}
