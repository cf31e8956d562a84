package z2;

import com.dormevo.time.R;

/**
 * Animation resource ids the swipe list screens use, under the names they use.
 */
public final class AnimIds {

    public static final int slide_left_in = R.anim.slide_left_in;
    public static final int slide_left_out = R.anim.slide_left_out;
    public static final int slide_right_in = R.anim.slide_right_in;
    public static final int slide_right_out = R.anim.slide_right_out;
}
