package util;

import android.app.Activity;
import android.content.Intent;

/** Opens the system picker for one image; the result comes back under request code 301. */
public final class ImagePicker {

    private ImagePicker() {
    }

    public static void pick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 301);
    }
}
