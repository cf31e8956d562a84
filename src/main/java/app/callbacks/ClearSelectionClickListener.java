/*
 * Cancels a multi-selection on the description list: it leaves action mode, unpicks every filtered
 * description and redraws all adapter rows.
 */
package app.callbacks;

import android.view.View;

import com.dormevo.time.ListDescriptionActivity;
import com.dormevo.time.bean.Description;

public final class ClearSelectionClickListener implements View.OnClickListener {

    public final ListDescriptionActivity activity;

    public ClearSelectionClickListener(ListDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int defaultFlag = ListDescriptionActivity.defaultFlag;
        ListDescriptionActivity activity = this.activity;
        activity.exitActionMode();
        // Only the filtered descriptions are unpicked; pickedDescriptions itself is not reset
        // here.
        for (Description description : activity.filteredDescriptions) {
            description.setPicked(false);
        }
        ListDescriptionActivity.DescriptionAdapter adapter = activity.adapter;
        // Redraws the full range from 0 to items.size, so every row's checked state is rebound.
        adapter.notifyItemRangeChanged(0, adapter.items.size());
    }
}
