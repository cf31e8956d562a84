package app.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A tap on a status row of TimeStatusDialog reports that row's status value (not its position)
 * through the dialog's callback, if one is set, and closes the dialog.
 */
public final class TimeStatusClickListener implements View.OnClickListener {

    public final TimeStatusDialog.TimeStatusAdapter adapter;
    public final TimeStatusDialog.TimeStatusAdapter.TimeStatusHolder holder;

    public TimeStatusClickListener(TimeStatusDialog.TimeStatusAdapter adapter,
                                   TimeStatusDialog.TimeStatusAdapter.TimeStatusHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        TimeStatusDialog dialog = adapter.dialog;
        if (dialog.callback != null) {
            dialog.callback.onResult(dialog.statusValues[position]);
        }
        dialog.dismiss();
    }
}
