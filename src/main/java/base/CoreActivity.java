package base;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.R;

/**
 * Base of screens that page through periods: a ViewPager2 (id viewPager) of 2000 pages that starts
 * on the middle one, 1000, so paging works both ways. Each page is made by createFragment.
 */
public abstract class CoreActivity extends BaseActivity {

    /** Page count; page 1000 is the current period. */
    public static final int PAGE_COUNT = 2000;

    public ViewPager2 pager;
    public PageAdapter pagerAdapter;

    /** Bumped by refreshPages, so every page is made anew. */
    private long generation;

    /** Makes the page for the given position (1000 = the current period). */
    public abstract Fragment createFragment(int position);

    /**
     * Call first in onCreate, instead of super.onCreate: runs the common creation and sets layoutId
     * as the content view; showHomeAsUp shows the up arrow in the action bar.
     */
    public final void initLayout(Bundle savedInstanceState, int layoutId, boolean showHomeAsUp) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState, layoutId, showHomeAsUp);
    }

    /** Sets up the pager of the layout on the middle page. */
    public final void initViewPager() {
        pager = findViewById(R.id.viewPager);
        pagerAdapter = new PageAdapter(this);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(PAGE_COUNT / 2, false);
    }

    /** Position of the page shown, or the middle page before the pager exists. */
    public final int getCurrentPage() {
        return pager != null ? pager.getCurrentItem() : PAGE_COUNT / 2;
    }

    /** Makes all pages again, e.g. after the period type or a filter changed. */
    public final void refreshPages() {
        if (pagerAdapter != null) {
            generation++;
            pagerAdapter.notifyDataSetChanged();
        }
    }

    /** Pages of this activity; a new one makes every page anew (e.g. for a new period type). */
    public final class PageAdapter extends FragmentStateAdapter {

        public PageAdapter(CoreActivity activity) {
            super(activity);
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            return CoreActivity.this.createFragment(position);
        }

        @Override
        public int getItemCount() {
            return PAGE_COUNT;
        }

        @Override
        public long getItemId(int position) {
            return generation * PAGE_COUNT + position;
        }

        @Override
        public boolean containsItem(long itemId) {
            return itemId / PAGE_COUNT == generation && itemId % PAGE_COUNT < PAGE_COUNT;
        }
    }
}
