package app.ui;

import androidx.recyclerview.widget.RecyclerView;

public final class ChipDragCallback extends androidx.recyclerview.widget.o_2.g_2 {

    @Override
    public final void f(RecyclerView recyclerView, RecyclerView.c0_2 src, RecyclerView.c0_2 target) {
        // The items list is not reordered here. On confirm, the order is read back from the chip
        // views.
        int from = src.d();
        int to = target.d();
        recyclerView.getAdapter().a.c(from, to);
    }

    @Override
    public final void g() {
    }

}
