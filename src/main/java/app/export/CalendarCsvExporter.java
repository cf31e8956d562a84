/*
 * Writes time entries to a CSV file laid out for calendar import: a byte order mark, one header
 * row of localized column titles, then the rows from the inherited timeRows method, all through a
 * CsvWriter over the file stream. The number of header columns depends on the export options.
 */
package app.export;

import android.content.Context;
import android.content.res.Resources;

import com.dormevo.time.R;
import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeExport;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.csv.CsvWriter;

public final class CalendarCsvExporter extends ReportExport {

    public CalendarCsvExporter(Context context, TimeExport options) {
        super(context, options);
    }

    /**
     * Opens outputFile, creating or truncating it, and writes the mark, the header and the data
     * rows. Any IOException reaches the caller, and the finally block closes the file stream even
     * when writing fails.
     */
    public final void writeCsv(String outputFile, List<Time> timeList) throws IOException {
        FileOutputStream fOut = new FileOutputStream(outputFile);
        try {
        // UTF-8 byte order mark
        fOut.write(0xef);
        fOut.write(0xbb);
        fOut.write(0xbf);
        Writer writer = new OutputStreamWriter(fOut);
        CsvWriter csvWriter = new CsvWriter(writer);
        List<String[]> allRowsList = new ArrayList<String[]>();
        List<String> headerList = new ArrayList<String>();
        Resources resources = this.resources;
        headerList.add(resources.getString(R.string.calendarSubject));
        headerList.add(resources.getString(R.string.calendarStartDate));
        // With time in/out shown there are six header columns. Otherwise there are three: subject,
        // start date and description.
        if (options.isShowTimeInOut()) {
            headerList.add(resources.getString(R.string.calendarStartTime));
            headerList.add(resources.getString(R.string.calendarEndDate));
            headerList.add(resources.getString(R.string.calendarEndTime));
        }
        headerList.add(resources.getString(R.string.calendarDescription));

        // The header goes in as a one-element list so that the same writeAll call serves the
        // header and the body.
        allRowsList.add((String[]) headerList.toArray(new String[headerList.size()]));
        csvWriter.writeAll(allRowsList);
        csvWriter.writeAll(timeRows(timeList));
        // This must come before fOut is closed, because text held in the OutputStreamWriter buffer
        // only reaches the file when the writer is flushed or closed.
        csvWriter.close();
        } finally {
            fOut.close();
        }
    }
}
