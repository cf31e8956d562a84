package views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSpinner;

/** Base of the app's spinners: an AppCompat spinner that follows the app theme. */
public class BaseSpinner extends AppCompatSpinner {

    public BaseSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
