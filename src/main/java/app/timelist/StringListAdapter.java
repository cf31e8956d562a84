/*
 * Binds each string of the given list to the tvText view of an adapter_string_item row. The list
 * is kept as the caller passed it and is read on every bind and count, so changes to it show only
 * after the caller notifies the adapter.
 */
package app.timelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dormevo.time.R;

import java.util.List;

/**
 * Shows a list of strings, one text row each, in the list's current order.
 */
public final class StringListAdapter extends RecyclerView.Adapter<StringListAdapter.StringViewHolder> {
    public final List<String> items;

    public StringListAdapter(List<String> items) {
        this.items = items;
    }

    @Override
    public StringViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_string_item, parent, false);
        return new StringViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StringViewHolder holder, int position) {
        // The position indexes straight into items, so the list must not shrink without a notify
        // call before the next bind.
        holder.textView.setText(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class StringViewHolder extends RecyclerView.ViewHolder {
        public final TextView textView;

        public StringViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvText);
        }
    }
}
