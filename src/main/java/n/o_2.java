package n;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view the calendar cells add for each project color bar.
 */
public class o_2 extends AppCompatImageView {

    public o_2(Context context) {
        super(context);
    }
}
