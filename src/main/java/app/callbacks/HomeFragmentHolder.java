package app.callbacks;

import com.dormevo.time.view.HomeFragment;

/** Lets the timer card helpers reach the home fragment while it exists. */
public final class HomeFragmentHolder {
    public final HomeFragment fragment;

    public HomeFragmentHolder(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
