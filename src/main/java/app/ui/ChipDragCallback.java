/*
 * Makes RecyclerView items reorderable by dragging in four directions with swipe turned off; each
 * move is passed to the adapter and accepted.
 */
package app.ui;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class ChipDragCallback extends ItemTouchHelper.Callback {

    @Override
    public final int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // Chips wrap across lines, so they can be dragged in every direction; there is no swipe.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public final boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder src, RecyclerView.ViewHolder target) {
        // Both positions are read at the moment of the move, and returning true lets the drag go
        // on to the next target.
        int from = src.getAdapterPosition();
        int to = target.getAdapterPosition();
        recyclerView.getAdapter().notifyItemMoved(from, to);
        return true;
    }

    /**
     * Nothing happens here, because getMovementFlags grants no swipe directions.
     */
    @Override
    public final void onSwiped(RecyclerView.ViewHolder holder, int direction) {
    }

}
