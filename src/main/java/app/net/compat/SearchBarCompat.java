/*
 * Sets left and right handwriting bounds offsets on a SearchBar and keeps top and bottom at zero.
 */
package app.net.compat;

import com.google.android.material.search.SearchBar;

public final class SearchBarCompat {
    public static void handwritingOffsets(SearchBar bar, float left, float right) { bar.setHandwritingBoundsOffsets(left, 0.0f, right, 0.0f); }
}
