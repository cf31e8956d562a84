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
}
