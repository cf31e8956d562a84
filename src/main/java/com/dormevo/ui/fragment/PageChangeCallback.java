/*
 * Notifies the newly selected pager page: on each selection it looks up the child fragment tagged
 * "f" plus the position in the pager fragment's child manager, and calls onPageSelected if that
 * page implements PageFragment.PageSelectListener; pages not created yet are skipped.
 */
package com.dormevo.ui.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeCallback extends ViewPager2.OnPageChangeCallback {

    public final BasePagerFragment fragment;

    public PageChangeCallback(BasePagerFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onPageSelected(int position) {
        Fragment createdFragment = fragment.getChildFragmentManager().findFragmentByTag("f" + position);
        if (createdFragment instanceof PageFragment.PageSelectListener) {
            ((PageFragment.PageSelectListener) createdFragment).onPageSelected();
        }
    }
}
