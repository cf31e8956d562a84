package adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Base of the list adapters whose rows can be tapped and checked: holds the items and reports a
 * tapped row's position to onItemClickListener (position) and to the listener set with
 * setOnItemClickListener (view and position).
 */
public abstract class SelectableAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final Context context;
    public final List<T> items;
    public OnItemClickListener onItemClickListener;
    public BaseRecyclerAdapter.OnItemClickListener clickListener;

    public SelectableAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemClickListener(BaseRecyclerAdapter.OnItemClickListener listener) {
        clickListener = listener;
    }

    /** Reports taps on the row view of holder to both listeners. */
    protected final void reportClicks(View view, final RecyclerView.ViewHolder holder) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
                if (clickListener != null) {
                    clickListener.onItemClick(v, position);
                }
            }
        });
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
