/*
 * Hosts a ViewPager2 of child fragments that a subclass builds through createPage. onCreateView
 * keeps the restored bundle and inflates the pager layout. setupViewPager is then called with that
 * view: it installs a PagerStateAdapter, restores the position and periodType from saved state or
 * the arguments, and registers a PageChangeCallback. The adapter reads periodType on every count
 * query, and onSaveInstanceState writes both keys back so a recreated fragment resumes on the same
 * page.
 */
package com.dormevo.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dormevo.time.R;

import java.lang.reflect.Field;

public abstract class BasePagerFragment<T extends Fragment> extends UIFragment {

    public ViewPager2 viewPager;
    public BasePagerFragment<T>.PagerStateAdapter adapter;
    /**
     * Null on first creation, so the readers of this bundle then fall back to the arguments.
     */
    public Bundle savedState;
    /**
     * Replaced in setupViewPager; 10 gives one fixed page, and any other value gives 2000 pages.
     */
    public int periodType = 2;

    public final class PagerStateAdapter extends FragmentStateAdapter {
        public PagerStateAdapter(BasePagerFragment fragment) {
            super(fragment.getChildFragmentManager(), fragment.getLifecycle());
        }

        @Override
        public final int getItemCount() {
            // With 2000 items and the start page 1000, the user can go 1000 pages back and 999
            // forward.
            if (periodType == 10) {
                return 1;
            } else {
                return 2000;
            }
        }

        @Override
        public final Fragment createFragment(int position) {
            return createPage(position);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.savedState = savedInstanceState;
        return inflater.inflate(R.layout.fragment_pager, container, false);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        outState.putInt("periodType", periodType);
        if (viewPager != null) {
            outState.putInt("page_position", viewPager.getCurrentItem());
        }
    }

    @SuppressWarnings("unchecked")
    public final T getCurrentFragment() {
        if (viewPager != null) {
            // FragmentStateAdapter tags each page "f" plus its item id, which here is the
            // position; a page not yet created yields null.
            String tag = "f" + viewPager.getCurrentItem();
            return (T) getChildFragmentManager().findFragmentByTag(tag);
        }
        return null;
    }

    /**
     * Falls back from the live pager to saved state, then to the arguments, then to the middle page
     * 1000.
     */
    public final int getCurrentPosition() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        if (savedState != null) {
            return savedState.getInt("page_position", 1000);
        }

        if (getArguments() != null) {
            return getArguments().getInt("page_position", 1000);
        }
        return 1000;
    }

    public abstract T createPage(int position);

    /**
     * Must run after onCreateView and on its view, so that R.id.pager exists and savedState is
     * already set.
     */
    public final void setupViewPager(View view) {
        adapter = new PagerStateAdapter(this);
        viewPager = view.findViewById(R.id.pager);
        viewPager.setAdapter(adapter);
        int currentPage = 1000;
        // Saved state wins over the arguments. Both default to page 1000 and periodType 2.
        if (savedState != null) {
            currentPage = savedState.getInt("page_position", 1000);
            periodType = savedState.getInt("periodType", 2);
        } else if (getArguments() != null) {
            currentPage = getArguments().getInt("page_position", 1000);
            periodType = getArguments().getInt("periodType", 2);
        }
        // ViewPager2 clamps the target to the item count, so with periodType 10 the requested page
        // 1000 lands on 0.
        viewPager.setCurrentItem(currentPage, false);
        if (periodType == 10) {
            viewPager.setUserInputEnabled(false);
        } else {
            viewPager.setUserInputEnabled(true);
        }
        viewPager.registerOnPageChangeCallback(new PageChangeCallback(this));

        // Triple a private field of the inner RecyclerView through reflection
        try {
            // If either field cannot be found or set, the exception is printed and the default
            // slop stays. A larger slop needs a longer drag before paging starts; for example 8 px
            // becomes 24 px.
            Field field2 = ViewPager2.class.getDeclaredField("mRecyclerView");
            field2.setAccessible(true);
            RecyclerView recyclerView = (RecyclerView) field2.get(viewPager);

            Field field3 = RecyclerView.class.getDeclaredField("mTouchSlop");
            field3.setAccessible(true);
            int prePage = (int) field3.get(recyclerView);
            field3.set(recyclerView, 3 * prePage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A fresh adapter rebuilds every page through createPage and picks up a changed periodType,
     * and the page shown before is then restored. Does nothing before setupViewPager has run.
     */
    public final void refreshAdapter() {
        if (viewPager != null) {
            // refresh current page
            int currentPosition = viewPager.getCurrentItem();
            if (viewPager != null) {
                // set adapter
                adapter = new PagerStateAdapter(this);
                viewPager.setAdapter(adapter);
                // set current page
                viewPager.setCurrentItem(currentPosition, false);
            }
        }
    }
}
