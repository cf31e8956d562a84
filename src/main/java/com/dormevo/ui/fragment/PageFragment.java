/*
 * Base for pager pages that reads its position from the page_position argument and derives its
 * offset from the middle page 1000; for example 1003 gives offset 3.
 */
package com.dormevo.ui.fragment;

import android.os.Bundle;

public abstract class PageFragment extends UIFragment
{

    public int pagePosition;
    public  int pageOffset;

    public interface PageSelectListener {
        void onPageSelected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the page counts as the middle page; arguments lacking the key give
        // position 0 and offset -1000.
        pagePosition = getArguments() != null ?
            getArguments().getInt("page_position") : 1000;

        // position offset from the middle page
        pageOffset = getArguments() != null ?
            getArguments().getInt("page_position") - 1000 : 0;
    }

}
