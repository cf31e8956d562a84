/*
 * Keeps the given list as is, without copying it, so getCount and getItem always read the caller's
 * current contents. getView fills either a recycled row or a newly inflated one from the currency
 * at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dormevo.finance.library.bean.Currency;
import com.dormevo.time.R;

import java.util.List;

/**
 * List rows of the currency screens: sign, code and description of each currency, with the
 * default mark shown only on the default currency.
 */
public class CurrencyAdapter extends BaseAdapter {

    public final List<Currency> currencies;
    public final LayoutInflater inflater;

    public CurrencyAdapter(Context context, List<Currency> currencies) {
        this.currencies = currencies;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return currencies.size();
    }

    @Override
    public Currency getItem(int position) {
        return currencies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the row index, so it stays with the position rather than the currency
        // when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // A recycled row is reused as it is; only a null convertView inflates a new row, which is
        // not attached to parent because the list attaches it itself.
        if (view == null) {
            view = inflater.inflate(R.layout.adapter_currency_list, parent, false);
        }
        Currency currency = currencies.get(position);
        ((TextView) view.findViewById(R.id.currencySign)).setText(currency.getSign());
        ((TextView) view.findViewById(R.id.currencyCode)).setText(currency.getCode());
        ((TextView) view.findViewById(R.id.currencyDesc)).setText(currency.getDesc());
        // INVISIBLE keeps the mark's space so the rows line up. It is set on every bind because a
        // recycled row may still show the mark of an earlier default currency.
        view.findViewById(R.id.currencyDefault).setVisibility(currency.isDefault() ? View.VISIBLE : View.INVISIBLE);
        return view;
    }
}
