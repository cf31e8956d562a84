package com.google.firebase.crashlytics.internal.common;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.Payment;
import com.dormevo.time.view.InvoiceAddDataFragment;

import java.util.List;

/**
 * App callback: on InvoiceAddActivity, the result of adding or listing payments. The returned
 * "invoice" extra carries the payments; their sum becomes the paid amount and the totals are
 * worked out again.
 */
public final class u_2 implements ActivityResultCallback<ActivityResult> {

    public final InvoiceAddActivity activity;

    public u_2(InvoiceAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        if (result.getResultCode() != Activity.RESULT_OK || data == null || !data.hasExtra("invoice")) {
            return;
        }
        Invoice returned = data.getParcelableExtra("invoice");
        List<Payment> payments = returned.getPayments();
        Invoice invoice = activity.invoice;
        invoice.setPayments(payments);
        double paid = 0;
        for (Payment payment : payments) {
            paid += payment.getAmount();
        }
        InvoiceAddDataFragment fragment = activity.dataFragment;
        invoice.setPaid(paid);
        fragment.paidView.setText(fragment.currencyFormatter.format(invoice.getPaid()));
        // Total and due amount follow the new paid amount.
        fragment.recalculateTotal();
    }
}
