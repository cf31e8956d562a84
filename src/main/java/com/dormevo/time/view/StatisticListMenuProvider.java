/*
 * Handles the list action of a chart page. When R.id.menuList is chosen, it passes the host
 * activity, its picker launcher, the title from the string resource given at construction, the
 * fragment's filter, period type and dates to qx.H. onCreateMenu adds no items.
 */
package com.dormevo.time.view;

import ads_mobile_sdk.qx;
import ads_mobile_sdk.v00;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;

import com.dormevo.time.R;

/**
 * Menu of a chart page: R.id.menuList opens the records of the page's period and filter, under
 * the chart's title.
 */
public final class StatisticListMenuProvider implements MenuProvider {

    public final StatisticAbstractFragment fragment;
    public final int titleRes;

    public StatisticListMenuProvider(StatisticAbstractFragment fragment, int titleRes) {
        this.fragment = fragment;
        this.titleRes = titleRes;
    }

    @Override
    public final boolean onMenuItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menuList) {
            StatisticAbstractFragment f = fragment;
            // The filter goes through v00.g before it is passed on.
            qx.H(f.host2, f.host2.pickerLauncher, f.getString(titleRes),
                    v00.g(f.filter), f.periodType, f.startDate, f.endDate, 0);
            // Returning true marks the item as handled here.
            return true;
        }
        // Any other item returns false, so other menu handlers can take it.
        return false;
    }

    @Override
    public final void onCreateMenu(Menu menu, MenuInflater menuInflater) {
    }
}
