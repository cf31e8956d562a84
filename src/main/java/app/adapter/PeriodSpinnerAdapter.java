/*
 * Shows a fixed screen title over the chosen period name in the closed spinner by inflating a
 * two-line list layout, while the drop-down rows keep ArrayAdapter's own single-line views.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Period spinner for a toolbar: the closed spinner shows the screen title over the chosen period,
 * the drop-down lists the period names.
 */
public class PeriodSpinnerAdapter extends ArrayAdapter<String> {

    public final String title;
    public final LayoutInflater inflater;

    public PeriodSpinnerAdapter(Context context, String[] names, int titleRes) {
        super(context, android.R.layout.simple_spinner_item, names);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.title = context.getString(titleRes);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // A recycled view already has the two-line layout. Both texts are set again on every
            // call, so a reused row never keeps another position's period.
            view = inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position));
        return view;
    }
}
