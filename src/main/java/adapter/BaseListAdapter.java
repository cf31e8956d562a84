package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import app.currency.CurrencyFormatter;

/**
 * Base of the simple list adapters: holds the inflater for the rows and the money formatter in
 * the user's amount settings.
 */
public abstract class BaseListAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final CurrencyFormatter amountFormat;

    public BaseListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.amountFormat = new CurrencyFormatter(context);
    }
}
