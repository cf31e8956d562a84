package util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

/** Turns and encodes logo bitmaps. */
public final class BitmapUtil {

    private BitmapUtil() {
    }

    /** The bitmap turned clockwise by degrees; 0 gives the same bitmap. */
    public static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The bitmap encoded at full quality, as PNG when png is true, else as JPEG. */
    public static byte[] compress(Bitmap bitmap, boolean png) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }
}
