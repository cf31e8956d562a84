/*
 * Routes toolbar menu item clicks to the wrapped activity's onOptionsItemSelected, so toolbar
 * items are handled there.
 */
package com.dormevo.time;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

public class MenuItemClickListener implements Toolbar.OnMenuItemClickListener {

    public final WorkTimeListActivity activity;

    public MenuItemClickListener(WorkTimeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The activity's result is passed back, telling the toolbar whether the click was
        // consumed.
        return activity.onOptionsItemSelected(item);
    }

}
