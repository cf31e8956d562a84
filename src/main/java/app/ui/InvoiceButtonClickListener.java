/*
 * Opens InvoiceAddActivity for the client currently shown in ClientSummaryFragment.
 */
package app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dormevo.time.InvoiceAddActivity;
import com.dormevo.time.bean.Client;
import com.dormevo.time.view.ClientSummaryFragment;

public final class InvoiceButtonClickListener implements View.OnClickListener {
    public final ClientSummaryFragment fragment;

    public InvoiceButtonClickListener(ClientSummaryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Context context = fragment.activity;
        Client client = fragment.client;
        Intent intent = new Intent();
        intent.setFlags(67108864);
        intent.setClass(context, InvoiceAddActivity.class);
        Bundle bundle = new Bundle();
        // The client travels as a Parcelable in the extras bundle under the key "client"; the
        // receiving screen has to read it back with that same key, and the launch uses the
        // fragment's activity as context.
        bundle.putParcelable("client", client);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
}
