package ads_mobile_sdk;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import app.nav.IntentNavigator;

import com.dormevo.time.AddClientActivity;
import com.dormevo.time.AddCompanyActivity;
import com.dormevo.time.CalendarWeekActivity;
import com.dormevo.time.MainActivity;
import com.dormevo.time.bean.FilterList;
import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Profile;
import com.dormevo.time.view.WidgetMonthCalendar;

/** Screen starters of the client and company lists: open the add/edit screen for a bean. */
public final class qx {

    private qx() {
    }

    /** Opens AddClientActivity for client (null adds a new one), under the "bean" extra. */
    public static void a(Context context, Client client) {
        start(context, AddClientActivity.class, client);
    }

    /** Opens AddCompanyActivity for profile (null adds a new one), under the "bean" extra. */
    public static void i(Context context, Profile profile) {
        start(context, AddCompanyActivity.class, profile);
    }

    /**
     * Opens the linked records of a chart or calendar range (WorkTimeLinkActivity) through
     * launcher, so the caller hears back when records were changed there. The extras carry the
     * screen title, the filter, the period type, both range dates and the sort type.
     */
    public static void H(Context context, ActivityResultLauncher<Intent> launcher, String title,
            FilterList filter, int periodType, String dateStart, String dateEnd, int type) {
        IntentNavigator.launchWorkTimeLink((Activity) context, launcher, title, filter, periodType,
                dateStart, dateEnd, type);
    }

    /**
     * Opens the week calendar at date (under the "chooseDate" extra) through launcher, so the
     * caller hears back when records were changed there.
     */
    public static void r(Context context, ActivityResultLauncher<Intent> launcher, String date) {
        Intent intent = new Intent(context, CalendarWeekActivity.class);
        intent.putExtra("chooseDate", date);
        launcher.launch(intent);
    }

    /**
     * After a language change: finishes activity and starts MainActivity with CLEAR_TOP, so the
     * screens are built again in the new language.
     */
    public static void u(Activity activity) {
        activity.finish();
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    private static void start(Context context, Class<?> screen, android.os.Parcelable bean) {
        Intent intent = new Intent();
        intent.setClass(context, screen);
        // CLEAR_TOP reuses an open copy of the screen and drops the activities above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putParcelable("bean", bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /** Asks every month calendar widget to redraw, e.g. after the week rule changed. */
    public static void F(Context context) {
        int[] ids = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, WidgetMonthCalendar.class));
        Intent intent = new Intent(context, WidgetMonthCalendar.class);
        intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        context.sendBroadcast(intent);
    }
}
