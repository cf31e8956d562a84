/*
 * Drives the home screen of a time tracker: a timer card with punch controls, today's and the
 * current period's worked hours, the current date or timer start, and an optional location line.
 * onCreateView finds the views. onActivityCreated then builds repositories and registers receivers
 * for punch and location broadcasts. It also wires each card control to a listener built from
 * shared preference, repository and controller objects, and queues three refresh tasks on a
 * three-thread pool. While the timerState preference is 1 or 2, a java.util.Timer posts a refresh
 * each second that adds the elapsed minutes to the day and period base totals. onDestroy releases
 * the receivers, the pool and the static holder.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.fg;
import ads_mobile_sdk.zi0;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.HomeFragmentHolder;
import app.callbacks.WorkTimeResultRouter;

import com.dormevo.time.FinanceApp;
import com.dormevo.time.R;
import com.dormevo.time.bean.TimerTime;
import com.dormevo.ui.UIActivity;
import com.google.android.material.card.MaterialCardView;

import app.data.TimeRepository;
import app.data.TimerRepository;

import app.format.DateFormatter;
import app.date.DateUtil;

import app.punch.ClientPickClickListener;
import app.punch.PauseClickListener;
import app.punch.PauseStartClickListener;
import app.punch.ProjectPickClickListener;
import app.punch.TimerController;
import app.punch.PunchPreferences;
import app.punch.PunchMenuClickListener;
import app.punch.PunchPrefs;
import app.punch.StartPunchClickListener;
import app.punch.StartTimeEditClickListener;
import app.punch.StopClickListener;
import app.punch.SwitchClickListener;
import app.punch.TimerCardUtil;

import ui.DayClickListener;
import app.ui.HomeRefreshRunnable;
import ui.PeriodClickListener;
import app.ui.ReceiverRegistrar;
import app.ui.TypedRunnable;

import java.util.Timer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HomeFragment extends AppFragment {

    /**
     * Non-null only while a per-second refresh is scheduled. It is cancelled and cleared on pause,
     * on each startTimer call, and by RefreshRunnable when the timer is not running.
     */
    public Timer refreshTimer;
    /**
     * The timer loaded from the stored id, or null when the stored id is not above 0. Each punch
     * broadcast replaces it.
     */
    public TimerTime currentTimer;
    public PunchPrefs timerStore;
    public int defaultPeriod;
    public TimeRepository timeRepository;
    public TextView periodNameView;
    public TextView periodHourView;
    public TextView dayHourView;
    public TextView currentDateTimeView;
    public MaterialCardView timerCardView;
    public LinearLayout locationLayout;
    public TextView locationView;
    public RecyclerView todayList;
    public TextView emptyTodayView;
    public String todayDate;
    /**
     * The minutes already counted for the period and for the day; RefreshRunnable adds the live
     * elapsed minutes to each.
     */
    public int periodBaseMinutes;
    public int dayBaseMinutes;
    public PunchReceiver punchReceiver;
    public LocationReceiver locationReceiver;
    /**
     * Three threads, so the three refresh tasks queued in onActivityCreated can run at the same
     * time.
     */
    public final ExecutorService refreshExecutor = Executors.newFixedThreadPool(3);
    /**
     * Registered in a field initializer because activity result launchers must be registered
     * before the fragment is created.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission()
            , new WorkTimeResultRouter(1, this));

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timerStore = new PunchPrefs(host);
        // The preference is stored as a string and defaults to "3". A non-numeric value makes
        // parseInt throw NumberFormatException.
        defaultPeriod = Integer.parseInt(dbHelper.prefs.getString("prefDefaultPeriod",
                "3"));
        timeRepository = new TimeRepository(host);
        todayDate = DateUtil.getToday();
        // Drops a registration left from an earlier call, so that only one punch receiver is
        // registered at a time.
        if (punchReceiver != null) {
            host.unregisterReceiver(punchReceiver);
        }
        punchReceiver = new PunchReceiver();
        // From Android 13 (TIRAMISU) on, registration goes through a helper. Earlier versions call
        // registerReceiver directly.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            fg.c(host, punchReceiver, new IntentFilter("broadcastPunch"));
        } else {
            host.registerReceiver(punchReceiver,
                    new IntentFilter("broadcastPunch"));
        }

        // The location receiver exists only when location is enabled. onDestroy relies on it staying
        // null otherwise.
        if (settings.isLocationEnabled()) {
            if (locationReceiver != null) {
                host.unregisterReceiver(locationReceiver);
            }
            locationReceiver = new LocationReceiver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverRegistrar.registerHomeReceiver(host, locationReceiver,
                        new IntentFilter("broadcastLocation"));
            } else {
                host.registerReceiver(locationReceiver,
                        new IntentFilter("broadcastLocation"));
            }
        }
        // The button listeners below share the preference, repository and controller instances
        // created here, and each acts on the same card view.
        UIActivity hostActivity = host;
        MaterialCardView cardView = this.timerCardView;
        FinanceApp app = FinanceApp.instance;
        PunchPreferences punchManager = new PunchPreferences(hostActivity);
        TimerController punchHandler = new TimerController(hostActivity);
        TimerRepository timerRepository = new TimerRepository(hostActivity);
        PunchPrefs punchPrefs = new PunchPrefs(hostActivity);
        ((TextView) cardView.findViewById(R.id.btnStart)).setOnClickListener(
                new StartPunchClickListener(cardView, hostActivity, timerRepository, punchPrefs, punchHandler));
        ((TextView) cardView.findViewById(R.id.btnStartAt)).setOnClickListener(
                new StartTimeEditClickListener(cardView, hostActivity, timerRepository, punchPrefs, punchHandler));
        ((TextView) cardView.findViewById(R.id.btnPause)).setOnClickListener(
                new PauseClickListener(cardView, hostActivity, timerRepository, punchPrefs, punchHandler));
        ((TextView) cardView.findViewById(R.id.btnPauseStart)).setOnClickListener(
                new PauseStartClickListener(cardView, hostActivity, timerRepository, punchPrefs, punchHandler));
        ((TextView) cardView.findViewById(R.id.btnSwitch)).setOnClickListener(
                new SwitchClickListener(cardView, hostActivity, timerRepository, punchPrefs, punchHandler));
        ((TextView) cardView.findViewById(R.id.btnStop)).setOnClickListener(
                new StopClickListener(punchManager, hostActivity, punchHandler, cardView));
        ((LinearLayout) cardView.findViewById(R.id.layoutProject)).setOnClickListener(
                new ProjectPickClickListener(hostActivity, cardView, punchPrefs));
        ((LinearLayout) cardView.findViewById(R.id.layoutClient)).setOnClickListener(
                new ClientPickClickListener(hostActivity, cardView, punchPrefs));
        ImageButton submenuButton = (ImageButton) cardView.findViewById(R.id.ivSubmenu);
        submenuButton.setOnClickListener(new PunchMenuClickListener(hostActivity, punchPrefs, submenuButton, cardView,
                timerRepository, punchManager, app));
        // A static holder lets TimerCardUtil reach this fragment. It is cleared in onDestroy so the
        // fragment is not kept after teardown.
        TimerCardUtil.homeFragmentHolder = new HomeFragmentHolder(this);
        // A stored timer id above 0 means a timer exists. The date line then shows that timer's
        // first start; otherwise it shows today's date.
        if (timerStore.getTimerTimeId() > 0) {
            currentTimer = new TimerRepository(host)
                    .loadTimeWithTotals(timerStore.getTimerTimeId());
            currentDateTimeView.setText(DateFormatter
                    .formatMillis(currentTimer.getTimeFirstStart(),
                            settings.getDateFormat()));
        } else {
            currentDateTimeView.setText(DateFormatter
                    .formatDate(DateUtil.getToday(),
                            settings.getDateFormat()));
        }

        // Hidden first, then shown only when location is enabled and the current timer has a
        // non-empty location.
        locationLayout.setVisibility(View.GONE);
        if (settings.isLocationEnabled() && currentTimer != null && !TextUtils.isEmpty(currentTimer.getLocation())) {
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(currentTimer.getLocation());
        }
        // currentTimer may be null here, and bindTimerView receives it as is.
        TimerCardUtil.bindTimerView(host, timerCardView, currentTimer);
        String[] periodNames = resources.getStringArray(R.array.periodName);
        String[] periodValues = resources.getStringArray(R.array.periodValue);
        String periodName = "";
        // The cast still gives -1, so a defaultPeriod of -1 leaves the period name empty.
        if (defaultPeriod != (byte) -1) {
            int index = 0;
            // Finds where defaultPeriod sits in periodValues and shows the name at the same index.
            // For example, values 1,2,3 with defaultPeriod 3 give index 2. A value with no match
            // falls back to the first name.
            for (int i = 0; i < periodValues.length; i++) {
                int type = Integer.parseInt(periodValues[i]);
                if (defaultPeriod == type) {
                    index = i;
                    break;
                }
            }
            periodName = periodNames[index];
        }
        periodNameView.setText(periodName);
        // Queued on the three-thread pool, the three tasks have no fixed order relative to each
        // other.
        refreshExecutor.execute(new TypedRunnable(0, this));
        refreshExecutor.execute(new zi0(1, this));
        refreshExecutor.execute(new HomeRefreshRunnable(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Every view field read by onActivityCreated is assigned here, and this runs before
        // onActivityCreated.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        timerCardView = view.findViewById(R.id.timerCardView);
        periodNameView = view.findViewById(R.id.tvPeriodName);
        periodHourView = view.findViewById(R.id.tvPeriodHour);
        dayHourView = view.findViewById(R.id.tvDayHour);
        currentDateTimeView = view.findViewById(R.id.tvCurrentDateTime);
        locationLayout = view.findViewById(R.id.layoutLocation);
        locationView = view.findViewById(R.id.tvLocation);
        LinearLayout layoutDay = view.findViewById(R.id.layoutDay);
        layoutDay.setOnClickListener(new DayClickListener(this));
        LinearLayout layoutPeriod = view.findViewById(R.id.layoutPeriod);
        layoutPeriod.setOnClickListener(new PeriodClickListener(this));
        emptyTodayView = view.findViewById(R.id.emptyViewToday);
        todayList = view.findViewById(R.id.recyclerViewToday);
        todayList.setHasFixedSize(true);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(host);
        todayList.setLayoutManager(layoutManager1);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        //do nothing
    }

    @Override
    public void onDestroy() {
        TimerCardUtil.homeFragmentHolder = null;
        // Tasks already queued still run; only new submissions are refused.
        refreshExecutor.shutdown();
        // Each receiver registered in onActivityCreated is unregistered here.
        if (punchReceiver != null) {
            host.unregisterReceiver(punchReceiver);
        }
        if (locationReceiver != null) {
            host.unregisterReceiver(locationReceiver);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Stops the per-second refresh. onResume restarts it.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the per-second refresh with the timer held now, which may be null.
        startTimer(currentTimer);
    }

    /**
     * Cancels any running refresh first, so at most one Timer exists. A new one is scheduled only
     * in timer states 1 and 2, with the first run at once and then every 1000 ms.
     */
    public void startTimer(TimerTime time) {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        // 0 is read when the preference is unset, and 0 or any state other than 1 and 2 gets no
        // refresh.
        if (timerStore.prefs.getInt("timerState", 0) == 1
                || timerStore.prefs.getInt("timerState", 0) == 2) {
            // java.util.Timer runs tasks on its own background thread; RefreshTimerTask moves the
            // view work to the UI thread.
            refreshTimer = new Timer();
            RefreshTimerTask timerTask = new RefreshTimerTask(this, time);
            refreshTimer.schedule(timerTask, 0, 1000);
        }
    }

    /**
     * For each broadcastPunch, replaces currentTimer with the time sent in the intent, queues two
     * of the refresh tasks again and rebinds the card.
     */
    public final class PunchReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null when the intent carries no timerTime extra, and that null then reaches
            // currentTimer and bindTimerView.
            TimerTime time = intent.getParcelableExtra("timerTime");
            currentTimer = time;

            refreshExecutor.execute(new TypedRunnable(0,
                    HomeFragment.this));
            refreshExecutor.execute(new zi0(
                    1, HomeFragment.this));
            TimerCardUtil.bindTimerView(host, timerCardView, time);
        }
    }

    /**
     * Shows the location from each broadcastLocation intent and makes the row visible even if
     * onActivityCreated hid it.
     */
    public final class LocationReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String location = intent.getStringExtra("location");
            locationLayout.setVisibility(View.VISIBLE);
            locationView.setText(location);
        }
    }
}
