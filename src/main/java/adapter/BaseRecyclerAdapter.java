package adapter;

import android.view.View;

/**
 * Click contract of the recycler lists that report the tapped row's view and position.
 */
public final class BaseRecyclerAdapter {

    private BaseRecyclerAdapter() {
    }

    /** Receives the tapped row's view and its position. */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
