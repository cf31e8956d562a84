/*
 * Row click handler for MultiSelectDialog that flips one entry of the dialog's checked array and
 * rebinds that row so its checkbox shows the new value.
 */
package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MultiChoiceClickListener implements View.OnClickListener {

    public final MultiSelectDialog.CheckAdapter adapter;
    public final MultiSelectDialog.CheckAdapter.CheckViewHolder holder;

    public MultiChoiceClickListener(MultiSelectDialog.CheckAdapter adapter, MultiSelectDialog.CheckAdapter.CheckViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int index = holder.getAdapterPosition();
        // NO_POSITION means the holder no longer maps to a row, so the click is ignored.
        if (index != RecyclerView.NO_POSITION) {

            adapter.dialog.checked[index] = !adapter.dialog.checked[index];
            adapter.notifyItemChanged(index);
        }
    }
}
