package validation;

import android.text.TextUtils;
import android.widget.EditText;

/** Checks on form inputs. */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    /** True when the input holds no text other than spaces. */
    public static boolean isEmpty(EditText input) {
        return TextUtils.isEmpty(input.getText().toString().trim());
    }
}
