package app.callbacks;

import android.app.Activity;
import android.content.Intent;

import com.dormevo.time.PaymentListNewActivity;

import base.BackPressHelper;

/**
 * Back handler for the payment list screen. It returns the activity's current invoice under the
 * "invoice" extra with RESULT_OK and then finishes the screen. The host is held as Object and cast
 * on each call, and returning true marks the press as consumed.
 */
public final class PaymentListFinishCallback implements BackPressHelper.BackHandler {

    private final Object activity;

    public PaymentListFinishCallback(Object activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleBack() {
        PaymentListNewActivity activity = (PaymentListNewActivity) this.activity;
        int zero = PaymentListNewActivity.initialValue;
        Intent data = new Intent();
        data.putExtra("invoice", activity.invoice);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
        return true;
    }
}
