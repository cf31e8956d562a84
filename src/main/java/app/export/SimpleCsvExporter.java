/*
 * Writes time entries to a CSV file with a byte order mark, a header row from the inherited
 * dataHeaders method, and body rows from timeRows. It shares the same stream, writer and close
 * sequence as the calendar export.
 */
package app.export;

import android.content.Context;

import com.dormevo.time.bean.Time;
import com.dormevo.time.bean.TimeExport;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

import app.csv.CsvWriter;

public final class SimpleCsvExporter extends ReportExport {

    public SimpleCsvExporter(Context context, TimeExport options) {
        super(context, options);
    }

    /**
     * An IOException from opening or writing reaches the caller, and the finally block still
     * closes the file stream.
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

        // Unlike the calendar export, the header is not built here from the options; dataHeaders
        // supplies the whole row.
        allRowsList.add(this.dataHeaders());
        csvWriter.writeAll(allRowsList);
        csvWriter.writeAll(timeRows(timeList));
        csvWriter.close();
        } finally {
            fOut.close();
        }
    }
}
