/*
 * Checks a CSV file chosen for import and reformats date strings taken from it. validateImportFile
 * reads the whole file through CsvReader. It accepts the file only when the header row has at
 * least 5 columns and at least one data row follows, and shows a long toast for each kind of
 * failure. Any exception is logged and yields false. reformatDate parses a date in the caller's
 * pattern and rewrites it as yyyy-MM-dd HH:mm.
 */
package app.export;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dormevo.time.R;

import app.format.CrashReporter;

import app.csv.CsvReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class ImportUtils {
    public static boolean validateImportFile(Activity context, Uri uri) {
        boolean isCorrect = false;
        InputStream is = null;
        CsvReader csvReader = null;
        try {
            String[] line;
            is = context.getContentResolver().openInputStream(uri);
            csvReader = new CsvReader(new InputStreamReader(is));
            String[] header = csvReader.readNext();
            ArrayList<String[]> importList = new ArrayList<>();
            // hasNext is a field checked after each readNext, and null results are dropped rather
            // than counted as rows.
            while (csvReader.hasNext) {
                line = csvReader.readNext();
                if (line != null) {
                    importList.add(line);
                }
            }
            csvReader.close();
            // The column check comes first, so a file with 3 header columns and no data rows shows
            // only the column message.
            if (header.length < 5) {
                // errImportColumn is a format string, and it receives the required column count,
                // 5.
                String msg = String.format(context.getString(R.string.errImportColumn), 5);
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            } else if (importList.isEmpty()) {
                Toast.makeText(context, R.string.errImportHeader, Toast.LENGTH_LONG).show();
            } else {
                isCorrect = true;
            }
        } catch (Exception e) {
            CrashReporter.logException(e);
        } finally {
            if (csvReader != null) {
                try {
                    csvReader.close();
                } catch (Exception ignored) {
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ignored) {
                }
            }
        }
        return isCorrect;
    }

    /**
     * An empty or null date returns "" without parsing. A date that does not match fromFormat
     * throws ParseException to the caller. The input pattern is parsed with the default locale.
     */
    public static String reformatDate(String date, String fromFormat) throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat(fromFormat);

        String result = "";
        if (!TextUtils.isEmpty(date)) {
            Date dete = formatter.parse(date);
            // The output is fixed to US locale, so month and digit text do not change with the
            // device language.
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            result = formatter.format(dete);
        }

        return result;
    }
}
