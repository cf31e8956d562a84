package app.format;

import android.content.Context;
import android.content.res.Resources;

import com.dormevo.time.R;

/**
 * Color palette for defining a set of default and custom colors.
 */
public final class ColorPalette {

   /**
     * Resources.
     */
    public final Resources resources;

    /**
     * Default color palette. This is a set of predefined colors defined in resources.
     */
    public final int[] defaultColors;

    /**
     * Custom color palette. These colors take white text.
     */
    public final int[] customColors;

    public ColorPalette(Context context) {
        resources = context.getResources();
        defaultColors = resources.getIntArray(R.array.default_colors);
        // Colors listed here get white text in getTextColor.
        customColors = new int[]{
                resources.getColor(R.color.color3),
                resources.getColor(R.color.color4),
                resources.getColor(R.color.color5),
                resources.getColor(R.color.color8),
                resources.getColor(R.color.color9),
                resources.getColor(R.color.color10),
                resources.getColor(R.color.color14),
                resources.getColor(R.color.color15),
                resources.getColor(R.color.color20),
                resources.getColor(R.color.color44),
                resources.getColor(R.color.color45),
                resources.getColor(R.color.color28),
                resources.getColor(R.color.color29),
                resources.getColor(R.color.color30),
                resources.getColor(R.color.color34),
                resources.getColor(R.color.color35),
        };
    }

    /**
     * Compute the text color based on the background color.
     *
     * @param color background color
     * @return text color
     */
    public final int getTextColor(int color) {
        // Colors in neither palette get white text.
        int textColor = resources.getColor(R.color.white_text);

        // A default palette color gets black text.
        for (int c : defaultColors) {
            if(c == color){
                textColor = resources.getColor(R.color.black_text);
                break;
            }
        }

        // Checked after the default palette, so a color in both palettes gets white text.
        for (int c : customColors) {
            if(c == color){
                textColor = resources.getColor(R.color.white_text);
                break;
            }
        }

        return textColor;
    }

}
