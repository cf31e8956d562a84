/*
 * Supplies a spinner from a fixed string array. The closed spinner shows the item together with a
 * title resolved once from a string resource, and the open list shows each item in a simpler row.
 * Counts and ids come from array positions, but getItem returns null, so selected values must be
 * read from items by position.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dormevo.time.R;

public final class SpinnerAdapter extends ArrayAdapter {

    public final String[] items;
    public final LayoutInflater inflater;
    public final String title;

    public SpinnerAdapter(Context context, String[] items, int title) {
        super(context, R.id.tvItem, items);
        this.items = items;
        this.title = context.getString(title);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new view is inflated on each call, so the title and the
        // item are always set on a fresh view.
        ViewHolder holder = new ViewHolder();
        convertView = inflater.inflate(R.layout.adapter_bar_spinner_selected_white, parent, false);
        holder.label = convertView.findViewById(R.id.tvItem);
        holder.titleLabel = convertView.findViewById(R.id.tvTitle);
        convertView.setTag(holder);
        holder.titleLabel.setText(title);
        holder.label.setText(this.items[position]);
        return convertView;
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows come from earlier calls here, so their tag is the holder made below;
        // titleLabel stays null in these holders.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_bar_spinner_white, parent, false);
            holder.label = convertView.findViewById(R.id.tvItem);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.label.setText(items[position]);
        return convertView;
    }

    @Override
    public final int getCount() {
        return items.length;
    }

    public static final class ViewHolder {
        public TextView label;
        public TextView titleLabel;
    }
}
