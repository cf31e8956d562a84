package helper;

import com.dormevo.time.R;
import com.dormevo.time.bean.PremiumHour;

import java.util.HashSet;
import java.util.List;

/** Premium hour selections as a comma-separated string of ids, e.g. "3,7,12". */
public final class OverTimeUi {

    private OverTimeUi() {
    }

    /** Checks each hour whose id is in ids and unchecks the others; null or "" checks none. */
    public static void setChecked(List<PremiumHour> hours, String ids) {
        HashSet<String> selected = new HashSet<>();
        if (ids != null) {
            for (String id : ids.split(",")) {
                selected.add(id.trim());
            }
        }
        for (PremiumHour hour : hours) {
            hour.setChecked(selected.contains(String.valueOf(hour.getId())));
        }
    }

    /** Ids of the checked hours joined by ","; "" when none is checked. */
    public static String getCheckedIds(List<PremiumHour> hours) {
        StringBuilder builder = new StringBuilder();
        for (PremiumHour hour : hours) {
            if (hour.isChecked()) {
                if (builder.length() > 0) {
                    builder.append(",");
                }
                builder.append(hour.getId());
            }
        }
        return builder.toString();
    }

    /** The name of a retainer credit type: 1 is a draw on the credit, any other an added credit. */
    public static int getCreditTypeName(int type) {
        return type == 1 ? R.string.invoiceCreditDraw : R.string.invoiceCreditAdd;
    }
}
