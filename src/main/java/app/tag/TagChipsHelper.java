package app.tag;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dormevo.nonsync.bean.Tag;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Turns a stored tag id list ("3,5") into the tags' names, as text or as small coloured chips.
 * Ids with no tag in the map are left out.
 */
public final class TagChipsHelper {
    private TagChipsHelper() {
    }

    private static List<Tag> findTags(Map<String, Tag> tags, String tagIds) {
        List<Tag> found = new ArrayList<>();
        if (tags == null || TextUtils.isEmpty(tagIds)) {
            return found;
        }
        for (String id : tagIds.split(",")) {
            Tag tag = tags.get(id.trim());
            if (tag != null) {
                found.add(tag);
            }
        }
        return found;
    }

    /**
     * The names of the listed tags joined with ", "; "" when none is found.
     */
    public static String getTagNames(Map<String, Tag> tags, String tagIds) {
        StringBuilder names = new StringBuilder();
        for (Tag tag : findTags(tags, tagIds)) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(tag.getName());
        }
        return names.toString();
    }

    /**
     * Fills the layout with one chip per listed tag, in the tag's colour; the layout is hidden
     * when there is none.
     */
    public static void showTags(Context context, ViewGroup layout, String tagIds,
            Map<String, Tag> tags) {
        layout.removeAllViews();
        List<Tag> found = findTags(tags, tagIds);
        if (found.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padH = Math.round(6 * density);
        int padV = Math.round(2 * density);
        int margin = Math.round(2 * density);
        for (Tag tag : found) {
            TextView chip = new TextView(context);
            chip.setText(tag.getName());
            chip.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            chip.setPadding(padH, padV, padH, padV);
            GradientDrawable background = new GradientDrawable();
            background.setColor(tag.getColor());
            background.setCornerRadius(8 * density);
            chip.setBackground(background);
            // Dark text on light colours, light text on dark ones.
            int color = tag.getColor();
            double luminance = 0.299 * Color.red(color) + 0.587 * Color.green(color)
                    + 0.114 * Color.blue(color);
            chip.setTextColor(luminance > 160 ? Color.BLACK : Color.WHITE);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            layout.addView(chip, params);
        }
    }
}
