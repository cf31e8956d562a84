/*
 * Handles the action-mode toolbar of the description list. With nothing picked, any item other
 * than select-all only shows a zero-count hint. Delete opens a confirm dialog backed by a
 * ListDescriptionTask on the activity. Select-all picks every filtered description, replaces the
 * picked list and updates the title count.
 */
package app.callbacks;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.net.compat.ListDescriptionTask;

import com.dormevo.time.ListDescriptionActivity;
import com.dormevo.time.R;
import com.dormevo.time.bean.Description;

import dialogs.DialogUtils;

import java.util.ArrayList;

public final class SelectionMenuListener implements Toolbar.OnMenuItemClickListener {

    public final ListDescriptionActivity activity;

    public SelectionMenuListener(ListDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ListDescriptionActivity activity = this.activity;
        // With nothing picked, every menu item except select-all only shows the zero-selection hint.
        if (activity.pickedDescriptions.isEmpty() && item.getItemId() != R.id.menuSelectAll) {
            String hint = String.format(
                    activity.resources.getQuantityString(R.plurals.rowSelect, 0), 0);
            Toast.makeText(activity, hint, Toast.LENGTH_LONG).show();
            // This and every other branch returns false, so the click is reported as not consumed.
            return false;
        }
        if (item.getItemId() == R.id.menuDelete) {
            DialogUtils.showConfirmDialog(activity, R.string.dlgTitleDeleteSelected,
                    R.string.dlgMsgDeleteSelected, new ListDescriptionTask(activity));
            return false;
        }
        if (item.getItemId() == R.id.menuSelectAll) {
            ArrayList<Description> selectAllList = new ArrayList<>();
            for (Description description : activity.filteredDescriptions) {
                description.setPicked(true);
                selectAllList.add(description);
            }
            // The picked list is replaced rather than merged, so descriptions outside the current
            // filter drop out of it.
            activity.pickedDescriptions = selectAllList;
            // Example: with 4 filtered descriptions, the plural form for 4 is chosen and formatted
            // with 4.
            String title = String.format(
                    activity.resources.getQuantityString(R.plurals.rowSelect,
                            selectAllList.size()),
                    activity.pickedDescriptions.size());
            activity.contextToolbar.setTitle(title);
            ListDescriptionActivity.DescriptionAdapter adapter = activity.adapter;
            // Every row is rebound so the new checked states appear.
            adapter.notifyItemRangeChanged(0, adapter.items.size());
        }
        return false;
    }
}
