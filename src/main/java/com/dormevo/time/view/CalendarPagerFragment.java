/*
 * Builds the calendar pager, creating one CalendarMonthFragment for each page position.
 */
package com.dormevo.time.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dormevo.ui.fragment.BasePagerFragment;

public class CalendarPagerFragment extends BasePagerFragment {

    @Override
    public Fragment createPage(int position) {
        Bundle arguments = new Bundle();
        // The page reads this position to set its month offset.
        arguments.putInt("page_position", position);
        Fragment fragment = new CalendarMonthFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        setupViewPager(view);
    }
}
