/*
 * Builds and shows the punch card's popup menu each time its button is tapped. It first loads the
 * Time entry whose id the running timer holds, then inflates popup_punch anchored at the button,
 * and drops items that the current preferences and timer state do not allow. A
 * PunchMenuItemListener handles clicks and receives this listener, the loaded entry and the
 * TimeService that loaded it, so the handlers work on that same entry.
 */
package app.punch;

import android.view.View;
import android.widget.ImageButton;

import android.view.Menu;

import androidx.appcompat.widget.PopupMenu;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeService;
import app.data.TimerRepository;
import com.dormevo.ui.UIActivity;

public final class PunchMenuClickListener implements View.OnClickListener {
    public final UIActivity activity;
    /**
     * Supplies the entry id of the running timer and the SharedPreferences (its prefs field) from
     * which the timerState value is read.
     */
    public final PunchPrefs timer;
    public final ImageButton button;
    public final MaterialCardView card;
    public final TimerRepository timeDao;
    public final PunchPreferences prefs;
    public final FinanceApp app;

    public PunchMenuClickListener(UIActivity activity, PunchPrefs timer, ImageButton button, MaterialCardView card, TimerRepository timeDao, PunchPreferences prefs, FinanceApp app) {
        this.activity = activity;
        this.timer = timer;
        this.button = button;
        this.card = card;
        this.timeDao = timeDao;
        this.prefs = prefs;
        this.app = app;
    }

    @Override
    public void onClick(View v) {
        TimeService repo = new TimeService(activity);
        long timerTimeId = timer.getTimerTimeId();
        Time time;
        try {
            // A failed lookup is rethrown unchecked, so no popup appears for that tap.
            time = repo.timeDao.findById(timerTimeId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        PopupMenu popup = new PopupMenu(activity, button);
        popup.setOnMenuItemClickListener(new PunchMenuItemListener(this, time, repo));
        Menu popupMenu = popup.getMenu();
        popup.getMenuInflater().inflate(R.menu.popup_punch, popupMenu);
        // The break items stay only when start/end break times are enabled and the stored
        // timerState equals 2. A missing key reads as 0, which also removes them.
        if (!prefs.isStartEndBreakTime() || timer.prefs.getInt("timerState", 0) != 2) {
            popupMenu.removeItem(R.id.menuBreakStart);
            popupMenu.removeItem(R.id.menuBreakNote);
        }
        if (!prefs.isStartEndMileage()) {
            popupMenu.removeItem(R.id.menuMileageStart);
            popupMenu.removeItem(R.id.menuMileageNote);
        }
        // The tag item is removed on every open, whatever the preferences say.
        popupMenu.removeItem(R.id.menuTag);

        // Show the popup anchored to the menu button
        popup.show();
    }
}
