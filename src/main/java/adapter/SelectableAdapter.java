package adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the list adapters whose rows can be tapped and checked: holds the items and reports a
 * tapped row's position to onItemClickListener.
 */
public abstract class SelectableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<T> items;
    public OnItemClickListener onItemClickListener;

    public SelectableAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /** Redraws the row at position, e.g. after its check state changed. */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /** Redraws the first count rows. */
    public void notifyRangeChanged(int count) {
        notifyItemRangeChanged(0, count);
    }

    /** Receives the position of a tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
