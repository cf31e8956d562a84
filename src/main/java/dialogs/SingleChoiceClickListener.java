/*
 * Row click handler for SingleSelectDialog that stores the tapped index, reports it and closes the
 * dialog.
 */
package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleChoiceClickListener implements View.OnClickListener {

    public final SingleSelectDialog.RadioAdapter adapter;
    public final SingleSelectDialog.RadioAdapter.RadioViewHolder holder;

    public SingleChoiceClickListener(SingleSelectDialog.RadioAdapter adapter, SingleSelectDialog.RadioAdapter.RadioViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        if (index != RecyclerView.NO_POSITION) {
            // selectedIndex is updated before the callback runs, so the callback sees it already
            // set.
            adapter.dialog.selectedIndex = index;
            if (adapter.dialog.callback != null) {
                adapter.dialog.callback.onResult(index);
            }
            // Unlike SelectItemClickListener, this dismisses the dialog even when no callback is
            // set.
            adapter.dialog.dismiss();
        }
    }
}
