/*
 * Builds explicit intents that open the app's screens, with one static method per destination.
 * Each method packs its arguments into extras under fixed string keys, which the target activity
 * must read under the same names. It then sets launch flags and either starts the screen or starts
 * it for a result. A result request carries a fixed request code that the caller's
 * onActivityResult matches against. Only methods taking an Activity ask for a result, since
 * startActivityForResult needs one. The two widget-named methods add FLAG_ACTIVITY_NEW_TASK, which
 * Android requires when starting an activity from a non-Activity Context, and sendWidgetUpdate
 * sends a broadcast instead of starting a screen.
 */
package app.export;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import app.format.IntentHelper;

import com.dormevo.time.FilterActivity;
import com.dormevo.time.HelpActivity;
import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.InvoiceViewerActivity;
import com.dormevo.time.MainActivity;
import com.dormevo.time.PaymentAddActivity;
import com.dormevo.time.PaymentAddNewActivity;
import com.dormevo.time.ProjectAddActivity;
import com.dormevo.time.SplashActivity;
import com.dormevo.time.TimeBreakAddActivity;
import com.dormevo.time.TimeExpenseAddActivity;
import com.dormevo.time.TimeMileageAddActivity;
import com.dormevo.time.WorkTimeAddActivity;
import com.dormevo.time.WorkTimeImportActivity;
import com.dormevo.time.WorkTimeListActivity;
import com.dormevo.time.bean.Expense;
import com.dormevo.time.bean.Filter;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Mileage;
import com.dormevo.time.bean.Payment;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeBreak;
import com.dormevo.time.view.WidgetMonthCalendar;

import app.activity.BaseActivity2;

/**
 * Holds only static methods and no fields, so callers need no instance.
 */
public final class Navigator extends IntentHelper {

    /**
     * Starts the screen for a result with request code 10, which openWorkTimeAdd also uses, so
     * onActivityResult cannot tell these two apart by code alone. setFlags replaces any earlier
     * flags with FLAG_ACTIVITY_CLEAR_TOP, which finishes the activities above an existing copy of
     * the screen instead of stacking another one.
     */
    public static void openPaymentAddNew(Activity activity, Invoice invoice,
            Payment payment, int actionType) {
        Intent intent = new Intent();
        intent.setClass(activity, PaymentAddNewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", actionType);
        intent.putExtra("invoice", invoice);
        intent.putExtra("payment", payment);
        activity.startActivityForResult(intent, 10);
    }

    /**
     * Puts the same three extras as openPaymentAddNew, but for the other payment screen and
     * without a result. No FLAG_ACTIVITY_NEW_TASK is set, so the context must be an Activity,
     * because Android rejects a start from a non-Activity Context without that flag.
     */
    public static void openPaymentAdd(Context context, Invoice invoice, Payment payment,
            int actionType) {
        Intent intent = new Intent();
        intent.setClass(context, PaymentAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", actionType);
        intent.putExtra("invoice", invoice);
        intent.putExtra("payment", payment);
        context.startActivity(intent);
    }

    /**
     * Opens the break editor for request code 15. Only the entry's start date is taken from
     * timeData, so timeData must not be null. Unlike the expense and mileage editors, this one
     * gets no times or end date; duration and position are passed through unchanged.
     */
    public static void openTimeBreakAdd(Activity activity, Time timeData, TimeBreak timeBreak,
            int duration, int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, TimeBreakAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("timeBreak", timeBreak);
        bundle.putInt("action", action);
        bundle.putInt("position", position);
        bundle.putString("dateStart", timeData.getDate1());
        bundle.putInt("duration", duration);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 15);

    }

    /**
     * Request code 5. The entry's start and end date and time are copied as separate strings, so
     * timeData must not be null.
     */
    public static void openTimeExpenseAdd(Activity activity, Time timeData, Expense expense,
            int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, TimeExpenseAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("timeExpense", expense);
        bundle.putInt("action", action);
        bundle.putInt("position", position);
        bundle.putString("dateStart", timeData.getDate1());
        bundle.putString("timeStart", timeData.getTime1());
        bundle.putString("dateEnd", timeData.getDate2());
        bundle.putString("timeEnd", timeData.getTime2());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 5);
    }

    /**
     * Request code 14, with no launch flags set. The filter goes in as a Parcelable under
     * "filter", and the chart switch goes in under "chart".
     */
    public static void openFilter(Activity activity, Filter ts, boolean isChart) {
        Intent intent = new Intent();
        intent.setClass(activity, FilterActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("filter", ts);
        bundle.putBoolean("chart", isChart);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 14);
    }

    /**
     * Puts the same extras as openTimeExpenseAdd, plus the entry's status, and uses request code
     * 6.
     */
    public static void openTimeMileageAdd(Activity activity, Time timeData, Mileage mileage,
            int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, TimeMileageAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("timeMileage", mileage);
        bundle.putInt("action", action);
        bundle.putInt("position", position);
        bundle.putInt("status", timeData.getStatus());
        bundle.putString("dateStart", timeData.getDate1());
        bundle.putString("timeStart", timeData.getTime1());
        bundle.putString("dateEnd", timeData.getDate2());
        bundle.putString("timeEnd", timeData.getTime2());
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 6);
    }

    /**
     * isResult chooses between startActivityForResult with request code 10 and a plain start that
     * reports nothing back. The Bundle is filled before the intent exists and is attached with
     * putExtras.
     */
    public static void openWorkTimeAdd(Activity activity, Time timeData, String chooseDate,
            int actionType, boolean isResult) {
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", actionType);
        bundle.putParcelable("time", timeData);
        bundle.putString("chooseDate", chooseDate);
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, WorkTimeAddActivity.class);
        intent.putExtras(bundle);
        if (isResult) {
            activity.startActivityForResult(intent, 10);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * The Uri goes in as a Parcelable under "filePath", so the import screen must read it with
     * getParcelable, not getString. The context must be an Activity, as in openPaymentAdd.
     */
    public static void openWorkTimeImport(Context context, Uri uri) {
        Intent intent = new Intent();
        intent.setClass(context, WorkTimeImportActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("filePath", uri);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openHelp(Context context, boolean isUserGuide) {
        Intent intent = new Intent();
        intent.setClass(context, HelpActivity.class);
        intent.putExtra("isUserGuide", isUserGuide);
        context.startActivity(intent);
    }

    /**
     * Sends the stop request to SplashActivity with a custom action string and an "action" extra
     * of 1, rather than straight to an editing screen. addFlags keeps both CLEAR_TOP and NEW_TASK;
     * NEW_TASK lets a non-Activity Context start it.
     */
    public static void stopTimerFromWidget(Context context, Time timeLog) {
        Intent intent = new Intent();
        intent.setClass(context, SplashActivity.class);
        intent.setAction("com.dormevo.time.action.APPWIDGET_STOP");
        Bundle bundle = new Bundle();
        bundle.putParcelable("time", timeLog);
        bundle.putInt("action", 1);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * setFlags leaves NEW_TASK as the only flag, so unlike stopTimerFromWidget this does not clear
     * activities above an existing copy. action_type is fixed at 2 and action at 1.
     */
    public static void openWorkTimeAddFromWidget(Context context, Time timeData) {
        Intent intent = new Intent();
        intent.setClass(context, WorkTimeAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("time", timeData);
        bundle.putInt("action_type", 2);
        bundle.putInt("action", 1);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * action_type is fixed at 2, the same value openWorkTimeAddFromWidget uses. The id goes in as
     * a long under "invoiceId", and no result is requested.
     */
    public static void openInvoiceAdd(Activity activity, long invoiceId) {
        Intent intent = new Intent();
        intent.setClass(activity, InvoiceAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 2);
        bundle.putLong("invoiceId", invoiceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Request code 1, with no launch flags; tranxId is passed as a long.
     */
    public static void openProjectAdd(Activity activity, long tranxId, int actionType) {
        Intent intent = new Intent();
        intent.setClass(activity, ProjectAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", actionType);
        bundle.putLong("tranxId", tranxId);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 1);
    }

    /**
     * Names the WidgetMonthCalendar component explicitly, so the broadcast with the custom UPDATE
     * action goes only to that receiver.
     */
    public static void sendWidgetUpdate(Activity activity) {
        Intent update = new Intent(activity, WidgetMonthCalendar.class);
        update.setAction("com.dormevo.time.action.UPDATE");
        activity.sendBroadcast(update);
    }

    public static void openInvoiceViewer(Activity activity, long invoiceId) {
        Intent intent = new Intent();
        intent.setClass(activity, InvoiceViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putLong("invoiceId", invoiceId);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Accepts only a MainActivity, so only that screen can call it. periodType comes first here,
     * unlike the other methods.
     */
    public static void openWorkTimeList(int periodType, MainActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WorkTimeListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("periodType", periodType);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

}
