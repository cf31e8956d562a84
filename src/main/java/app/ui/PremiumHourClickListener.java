/*
 * Keeps the row's model and its visible check box in step. A tap flips the premium hour's own
 * checked flag, so the choice lives on the object rather than the view, and then copies the new
 * flag to the holder's box.
 */
package app.ui;

import android.view.View;

import com.dormevo.time.bean.PremiumHour;

/** Tap on a premium hour row of the selection dialog: toggles its check. */
public final class PremiumHourClickListener implements View.OnClickListener {
    public final PremiumHourSelectDialog.HourAdapter adapter;
    public final PremiumHourSelectDialog.HourAdapter.HourViewHolder holder;
    public final PremiumHour hour;

    public PremiumHourClickListener(PremiumHourSelectDialog.HourAdapter adapter,
            PremiumHourSelectDialog.HourAdapter.HourViewHolder holder, PremiumHour hour) {
        this.adapter = adapter;
        this.holder = holder;
        this.hour = hour;
    }

    @Override
    public final void onClick(View view) {
        // The flag on the bean is changed first; the box is then set from it so both always agree
        // after the tap.
        hour.setChecked(!hour.isChecked());
        holder.checkBox.setChecked(hour.isChecked());
    }
}
