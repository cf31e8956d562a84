package adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Base of list adapters whose rows report taps: holds an inflater for the rows and the listener
 * that receives the tapped row's position.
 */
public abstract class ClickableAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    public final LayoutInflater inflater;
    public OnItemClickListener listener;

    public ClickableAdapter(Activity activity) {
        this.inflater = LayoutInflater.from(activity);
    }

    /** Receives the position of a tapped row. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
