package app.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.R;
import com.google.android.material.appbar.MaterialToolbar;

/**
 * Base for screens that page through periods: a toolbar, and a ViewPager2 of 2000 pages whose
 * middle page, 1000, is the current period. Subclasses build each page in createFragment.
 */
public abstract class BaseFragmentActivity<T extends Fragment> extends BaseActivity {

    /** Position of the current period; pages before it are earlier periods. */
    public static final int START_POSITION = 1000;

    public ViewPager2 viewPager;
    public PieAdapter pagerAdapter;

    /** Builds the page for the given pager position. */
    public abstract Fragment createFragment(int position);

    /**
     * Runs the base setup (screens call this instead of super.onCreate), sets the content view and
     * makes its toolbar the action bar when the window supplies none (the app theme supplies one,
     * and the toolbar then stays a plain bar under it).
     */
    public final void setupContent(Bundle savedInstanceState, int layoutId, boolean showHomeAsUp) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null && getSupportActionBar() == null) {
            setSupportActionBar(toolbar);
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(showHomeAsUp);
        }
        viewPager = findViewById(R.id.viewPager);
    }

    /** Position of the page shown now, or the start position before the pager exists. */
    public final int getCurrentPage() {
        if (viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return START_POSITION;
    }

    /**
     * The page fragment at position, or null when the pager has not built it: FragmentStateAdapter
     * tags each page "f" plus its item id, which is the position here.
     */
    public final Fragment getFragmentAt(int position) {
        return getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    /** Rebuilds all pages and goes back to the current period. */
    public void refreshData() {
        if (viewPager != null) {
            pagerAdapter = new PieAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(START_POSITION, false);
        }
    }

    /** Rebuilds all pages and stays on the page shown now. */
    public void refreshChart() {
        if (viewPager != null) {
            int position = viewPager.getCurrentItem();
            pagerAdapter = new PieAdapter(this);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position, false);
        }
    }

    /**
     * Page adapter of the period pager: 2000 pages, each made by the activity's createFragment.
     */
    public static class PieAdapter extends FragmentStateAdapter {

        public final BaseFragmentActivity<?> activity;

        public PieAdapter(BaseFragmentActivity<?> activity) {
            super(activity);
            this.activity = activity;
        }

        @Override
        public Fragment createFragment(int position) {
            return activity.createFragment(position);
        }

        @Override
        public int getItemCount() {
            return 2 * START_POSITION;
        }
    }
}
