package i1;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.dormevo.time.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the export settings from the default shared preferences: file type, which export columns
 * are shown ("prefExportShow") and their order ("prefExportSort"), both stored comma-separated,
 * plus the location flags.
 */
public class AppPreferenceUtil {

    private final Context context;
    private final SharedPreferences prefs;

    public AppPreferenceUtil(Context context) {
        this.context = context;
        this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getFileType() {
        return prefs.getInt("prefExportFileType", 0);
    }

    /**
     * Parses "true,false,..." into a new list; with nothing stored, every column is shown.
     */
    public List<Boolean> getExportDataShow() {
        String value = prefs.getString("prefExportShow", "");
        if (TextUtils.isEmpty(value)) {
            return getDefaultExportDataShow();
        }
        List<Boolean> list = new ArrayList<>();
        for (String item : value.split(",")) {
            list.add(Boolean.parseBoolean(item.trim()));
        }
        return list;
    }

    /**
     * Parses "3,1,2,..." into a new list; with nothing stored, the exportDataValue order is used.
     */
    public List<Integer> getExportDataSort() {
        String value = prefs.getString("prefExportSort", "");
        if (TextUtils.isEmpty(value)) {
            return getDefaultExportDataSort();
        }
        List<Integer> list = new ArrayList<>();
        for (String item : value.split(",")) {
            list.add(Integer.parseInt(item.trim()));
        }
        return list;
    }

    /**
     * The column ids in resource order.
     */
    public List<Integer> getDefaultExportDataSort() {
        String[] values = context.getResources().getStringArray(R.array.exportDataValue);
        List<Integer> list = new ArrayList<>();
        for (String item : values) {
            list.add(Integer.parseInt(item));
        }
        return list;
    }

    /**
     * One true flag per column.
     */
    public List<Boolean> getDefaultExportDataShow() {
        String[] values = context.getResources().getStringArray(R.array.exportDataValue);
        List<Boolean> list = new ArrayList<>();
        for (int i = 0; i < values.length; i++) {
            list.add(true);
        }
        return list;
    }

    /**
     * Location columns exist only while location recording is turned on.
     */
    public boolean isLocationAvailable() {
        return prefs.getBoolean("prefLocation", false);
    }

    public boolean isUseDefaultLocationName() {
        return prefs.getBoolean("prefUseDefaultLocationName", false);
    }
}
