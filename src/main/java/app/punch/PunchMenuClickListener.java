package app.punch;

import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeStore;
import app.data.TimerRepository;
import base.HostActivity;
import view.SupportMenuInflater;
import widget.PopupMenu;

/**
 * Click handler for the punch card's menu button. It builds a popup whose entries depend on the
 * break and mileage settings and on the current timer state.
 */
public final class PunchMenuClickListener implements View.OnClickListener {
    public final HostActivity activity;
    public final PunchPrefs timer;
    public final ImageButton button;
    public final MaterialCardView card;
    public final TimerRepository timeDao;
    public final PunchPreferences prefs;
    public final FinanceApp app;

    public PunchMenuClickListener(HostActivity activity, PunchPrefs timer, ImageButton button, MaterialCardView card, TimerRepository timeDao, PunchPreferences prefs, FinanceApp app) {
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
        // The entry is loaded again on every click, so the menu acts on the timer's current time
        // id. A lookup failure is rethrown unchecked, and then no popup is shown.
        TimeStore repo = new TimeStore(activity);
        long timerTimeId = timer.getTimerTimeId();
        Time time;
        try {
            time = repo.timeDao.getTime(timerTimeId);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        PopupMenu popup = new PopupMenu(activity, button, 0);
        popup.mMenuItemClickListener = new PunchMenuItemListener(this, time, repo);
        SupportMenuInflater inflater = new SupportMenuInflater(activity);
        MenuBuilder popupMenu = popup.mMenu;
        inflater.inflate(R.menu.popup_punch, popupMenu);
        // Break entries stay only when start/end break time is enabled and timerState is 2. A
        // missing timerState reads as 0, which removes them.
        if (!prefs.isStartEndBreakTime() || timer.sharedPreferences.getInt("timerState", 0) != 2) {
            popupMenu.removeItem(R.id.menuBreakStart);
            popupMenu.removeItem(R.id.menuBreakNote);
        }
        if (!prefs.isStartEndMileage()) {
            popupMenu.removeItem(R.id.menuMileageStart);
            popupMenu.removeItem(R.id.menuMileageNote);
        }
        popupMenu.removeItem(R.id.menuTag);

        // Show the popup unless it is already showing; it needs an anchor view
        MenuPopupHelper helper = popup.mPopup;
        if (helper.b()) {
            return;
        }
        if (helper.f == null) {
            throw new IllegalStateException("MenuPopupHelper cannot be used without an anchor");
        }
        helper.d(0, 0, false, false);
    }
}
