/*
 * Takes the invoice returned by a payment screen, replaces activity.invoice with it outright,
 * recomputes its paid and due amounts from its payment list, and redraws the payments. A cancelled
 * result or missing data leaves the current invoice as it was.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.PaymentListNewActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;

import app.util.DurationFormatter;

public final class PaymentResultHandler implements ActivityResultCallback {

    private final PaymentListNewActivity activity;

    public PaymentResultHandler(PaymentListNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(Object result) {
        ActivityResult activityResult = (ActivityResult) result;
        int zero = PaymentListNewActivity.initialValue;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                Bundle b = data.getExtras();
                activity.invoice = (Invoice) b.getParcelable("invoice");
                // Paid is the sum of every payment amount, rounded once after the loop. For
                // example, payments of 10 and 5 give 15 paid, and a total of 20 then leaves a due
                // amount of 5.
                double paid = 0.0;
                for (Payment p : activity.invoice.getPayments()) {
                    paid = paid + p.getAmount();
                }
                activity.invoice.setPaid(DurationFormatter.round(paid));
                activity.invoice.setDueAmount(DurationFormatter.subtract(activity.invoice.getTotal(), activity.invoice.getPaid()));
                activity.refreshPayments();
            }
        }
    }
}
