/*
 * Displays holiday records in a pager of HolidayFragment pages, each built with its page index
 * under "page_position". onCreate inflates the layout, sets the title and then fills the inherited
 * pager field through initViewPager. The options menu adds previous and next items that move that
 * pager by one page.
 */
package com.dormevo.time;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import base.CoreActivity;

import com.dormevo.time.view.HolidayFragment;
import com.dormevo.ui.util.ViewAccessibilityUtils;

/**
 * For activity to display holiday records.
 *
 */
public class HolidayActivity extends CoreActivity {

    /**
     * Request code of this screen.
     */
    private static final int REQUEST_CODE = 1002;

    public final int getRequestCode() {
        return REQUEST_CODE;
    }

    @Override
    public final Fragment createFragment(int position) {
        // Called once per page position; for example, position 3 yields a fragment whose arguments
        // hold page_position = 3.
        Bundle bundle = new Bundle();
        bundle.putInt("page_position", position);
        Fragment fragment = new HolidayFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated first, because findViewById and initViewPager need its
        // views.
        initLayout(savedInstanceState, R.layout.activity_holiday, true);
        View rootView = findViewById(R.id.layout_root);
        ViewAccessibilityUtils.applyAlternateDelegate(rootView);
        setTitle(R.string.prefManageHolidayTitle);
        // pager can be null until this runs. The menu handlers check for that.
        initViewPager();
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.holiday_activity, menu);

        // The holiday items are inflated before super runs, so they come ahead of any items the
        // superclass adds.
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem mi) {
        int id = mi.getItemId();
        // Previous and next shift the current item by one from whatever page is showing.
        if (id == R.id.menu_prev) {
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() - 1);
                return true;
            }
        } else if (id == R.id.menu_next) {
            if (pager != null) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        } else {
            return super.onOptionsItemSelected(mi);
        }
        // Both paging items report the event as handled, even while the pager is still null.
        return true;
    }

}
