/*
 * Row click handler for SelectDialog that reports the row index and closes the dialog.
 */
package dialogs;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SelectItemClickListener implements View.OnClickListener {

    public final SelectDialog.SelectAdapter adapter;
    public final SelectDialog.SelectAdapter.SelectViewHolder holder;

    public SelectItemClickListener(SelectDialog.SelectAdapter adapter, SelectDialog.SelectAdapter.SelectViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // With no callback set, a tap does nothing and the dialog stays open.
        if (adapter.dialog.callback != null) {
            int index = holder.getAdapterPosition();
            if (index != RecyclerView.NO_POSITION) {
                adapter.dialog.callback.onResult(index);
                // Dismisses the underlying dialog object directly, after the callback has run.
                adapter.dialog.dialog.dismiss();
            }
        }
    }
}
