/*
 * Applies a font variation settings string to the given TextPaint.
 */
package app.punch;

import android.text.TextPaint;

public final class FontVariationUtil {

    public static void setFontVariation(TextPaint paint, String variation) {
        paint.setFontVariationSettings(variation);
    }
}
