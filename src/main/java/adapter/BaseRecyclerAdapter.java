package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of the recycler lists that report the tapped row's view and position: holds an inflater
 * for the rows and the listener of taps.
 */
public abstract class BaseRecyclerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final LayoutInflater inflater;
    public OnItemClickListener listener;

    public BaseRecyclerAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Receives the tapped row's view and its position. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
