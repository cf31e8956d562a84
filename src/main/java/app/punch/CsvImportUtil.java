/*
 * Checks CSV input before an import. One helper rewrites a date string from a caller's pattern
 * into yyyy-MM-dd HH:mm. The other reads a chosen file through CsvReader and reports by toast
 * whether it has enough header columns and any data rows.
 */
package app.punch;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.time.R;

import app.csv.CsvReader;

import app.common.ErrorLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public final class CsvImportUtil {

    /**
     * Parses input with the caller's pattern in the default locale, then reformats it with a fixed
     * US-locale pattern, so every input pattern yields the same year-first, 24-hour text. Null or
     * empty input returns an empty string instead of reaching the parser.
     */
    public static String formatDate(String input, String pattern) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        if (!TextUtils.isEmpty(input)) {
            Date d = sdf.parse(input);
            sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            return sdf.format(d);
        } else {
            return "";
        }
    }

    /**
     * Reads the whole file in one pass: the first row is the header, and later non-null rows are
     * collected. The reader is closed in finally even when reading fails. Any exception, including
     * a URI that cannot be opened, is logged and returns false.
     */
    public static boolean validateImportFile(Activity activity, Uri uriPath) {
        try {
            InputStream inputStream = activity.getContentResolver().openInputStream(uriPath);
            CsvReader csvReader = new CsvReader(new InputStreamReader(inputStream));
            String[] header;
            List<String[]> csvRowData = new ArrayList<>();
            try {
                header = csvReader.readRow();
                while (csvReader.hasNext) {
                    String[] str = csvReader.readRow();
                    if (str != null) {
                        csvRowData.add(str);
                    }
                }
            } finally {
                csvReader.close();
            }
            // a valid file has at least 5 header columns and one data row
            if (header.length < 5) {
                String msg = activity.getString(R.string.errImportColumn);
                // The message is filled in with the required column count, 5, matching the check
                // above.
                msg = String.format(msg, 5);
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
                return false;
            }
            if (csvRowData.isEmpty()) {
                Toast.makeText(activity, R.string.errImportHeader, Toast.LENGTH_LONG).show();
                return false;
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            return false;
        }
        return true;
    }
}
