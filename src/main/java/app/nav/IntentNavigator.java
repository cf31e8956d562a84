package app.nav;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.dormevo.time.InvoiceViewerActivity;
import com.dormevo.time.PaymentAddActivity;
import com.dormevo.time.PaymentAddNewActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

/**
 * Builds the intents that open the app's screens and starts them, directly or through a result
 * launcher.
 */
public final class IntentNavigator {

    private IntentNavigator() {
    }

    /** Opens the company profile editor for profile; a null profile starts a new one. */
    public static void startAddCompany(Context context, com.dormevo.time.bean.Profile profile) {
        Intent intent = new Intent(context, com.dormevo.time.AddCompanyActivity.class);
        intent.putExtra("bean", profile);
        context.startActivity(intent);
    }

    /**
     * Opens the payment editor for a payment of invoice; a null payment starts a new one.
     */
    public static void startPaymentAdd(Context context, Invoice invoice, Payment payment) {
        Intent intent = new Intent(context, PaymentAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("invoice", invoice);
        intent.putExtra("payment", payment);
        context.startActivity(intent);
    }

    /**
     * Opens the payment editor that hands the changed invoice back through launcher; a null payment
     * starts a new one.
     */
    public static void launchPaymentAddNewForResult(Context context, ActivityResultLauncher<Intent> launcher,
            Invoice invoice, Payment payment) {
        Intent intent = new Intent(context, PaymentAddNewActivity.class);
        intent.putExtra("invoice", invoice);
        intent.putExtra("payment", payment);
        launcher.launch(intent);
    }

    /**
     * Opens the time record editor through launcher: for time when it is given (action type 2,
     * edit), otherwise for a new record on chooseDate (action type 1, add).
     */
    public static void launchWorkTimeAddWithDate(Context context, ActivityResultLauncher<Intent> launcher,
            com.dormevo.time.bean.Time time, String chooseDate) {
        Intent intent = new Intent(context, com.dormevo.time.WorkTimeAddActivity.class);
        intent.putExtra("action_type", time != null ? 2 : 1);
        intent.putExtra("time", time);
        intent.putExtra("chooseDate", chooseDate);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launcher.launch(intent);
    }

    /**
     * Opens the time record editor through launcher: for time when it is given (edit), otherwise
     * for a new record.
     */
    public static void launchWorkTimeAddForResult(Context context, ActivityResultLauncher<Intent> launcher,
            com.dormevo.time.bean.Time time) {
        launchWorkTimeAddWithDate(context, launcher, time, null);
    }

    /**
     * Opens the week calendar at date (under the "chooseDate" extra) through launcher.
     */
    public static void launchCalendarWeekForResult(Context context, ActivityResultLauncher<Intent> launcher,
            String date) {
        Intent intent = new Intent(context, com.dormevo.time.CalendarWeekActivity.class);
        intent.putExtra("chooseDate", date);
        launcher.launch(intent);
    }

    /**
     * Opens the invoice viewer for the stored invoice with this id.
     */
    public static void launchInvoiceViewer(Context context, long invoiceId) {
        Intent intent = new Intent(context, InvoiceViewerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putLong("invoiceId", invoiceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens InvoiceAddActivity to edit the invoice with invoiceId (action_type 2), reusing an open
     * editor on the stack.
     */
    public static void launchInvoiceAdd(Context context, long invoiceId) {
        Intent intent = new Intent(context, com.dormevo.time.InvoiceAddActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        bundle.putInt("action_type", 2);
        bundle.putLong("invoiceId", invoiceId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the home screen with the time editor on top of it for the given entry (as an edit of
     * an existing entry), so back from the editor returns home.
     */
    public static void navigateHomeAndWorkTimeAdd(Context context, com.dormevo.time.bean.Time time) {
        Intent homeIntent = new Intent(context, com.dormevo.time.HomeActivity.class);
        Intent editIntent = new Intent(context, com.dormevo.time.WorkTimeAddActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("time", time);
        bundle.putInt("action_type", 2);
        bundle.putInt("action", 1);
        editIntent.putExtras(bundle);
        androidx.core.app.TaskStackBuilder stackBuilder = androidx.core.app.TaskStackBuilder.create(context);
        stackBuilder.addNextIntent(homeIntent);
        stackBuilder.addNextIntent(editIntent);
        stackBuilder.startActivities();
    }

    /**
     * Opens the expense editor for a time entry's expense; action and position come back with the result.
     */
    public static void launchTimeAddExpenseForResult(android.app.Activity activity, ActivityResultLauncher<Intent> launcher,
            com.dormevo.time.bean.Expense expense, int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, com.dormevo.time.TimeAddExpenseActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        extras.putInt("position", position);
        extras.putParcelable("timeExpense", expense);
        intent.putExtras(extras);
        launcher.launch(intent);
    }

    public static void launchTimeAddMileageForResult(android.app.Activity activity, ActivityResultLauncher<Intent> launcher,
            com.dormevo.time.bean.Mileage mileage, int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, com.dormevo.time.TimeAddMileageActivity.class);
        Bundle extras = new Bundle();
        extras.putInt("action", action);
        extras.putInt("position", position);
        extras.putParcelable("timeMileage", mileage);
        intent.putExtras(extras);
        launcher.launch(intent);
    }

    /**
     * Opens the break editor; the entry itself is not sent, only its start date.
     */
    public static void launchTimeAddBreakForResult(android.app.Activity activity, ActivityResultLauncher<Intent> launcher,
            com.dormevo.time.bean.Time time, com.dormevo.time.bean.TimeBreak timeBreak, int duration, int position, int action) {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(activity, com.dormevo.time.TimeAddBreakActivity.class);
        Bundle extras = new Bundle();
        extras.putParcelable("timeBreak", timeBreak);
        extras.putInt("action", action);
        extras.putInt("position", position);
        extras.putString("dateStart", time.getDate1());
        extras.putInt("duration", duration);
        intent.putExtras(extras);
        launcher.launch(intent);
    }

    /**
     * The list screens below are opened with action_type 1, which makes them return the pick.
     */
    public static void launchListDescriptionForResult(Context context, ActivityResultLauncher<Intent> launcher, String descFilter) {
        Intent intent = new Intent();
        intent.setClass(context, com.dormevo.time.ListDescriptionActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", 1);
        intent.putExtra("name", descFilter);
        launcher.launch(intent);
    }

    public static void launchListClientActiveForResult(Context context, ActivityResultLauncher<Intent> launcher) {
        Intent intent = new Intent();
        intent.setClass(context, com.dormevo.time.ListClientActiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", 1);
        launcher.launch(intent);
    }

    public static void launchListProjectActiveForResult(Context context, ActivityResultLauncher<Intent> launcher,
            long clientId, String clientName) {
        Intent intent = new Intent();
        intent.setClass(context, com.dormevo.time.ListProjectActiveActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", 1);
        intent.putExtra("clientId", clientId);
        intent.putExtra("clientName", clientName);
        launcher.launch(intent);
    }

    /**
     * Tag ids travel as one String under "ids".
     */
    public static void launchListTagForResult(Context context, ActivityResultLauncher<Intent> launcher, String tagIds) {
        Intent intent = new Intent();
        intent.setClass(context, com.dormevo.time.ListTagActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("action_type", 1);
        intent.putExtra("ids", tagIds);
        launcher.launch(intent);
    }
}
