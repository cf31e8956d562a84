/*
 * Reads the bundled raw sample report line by line into one string and opens ExportSampleActivity
 * with it as the "content" extra and a title string id as "title". The reader is closed in
 * finally. Failures to read or to close are logged through CrashReporter, and a failed read means
 * no screen opens.
 */
package k4;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dormevo.time.ExportSampleActivity;
import com.dormevo.time.R;
import com.dormevo.time.view.BuyFeatureBottomSheet;

import app.format.CrashReporter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/** The sample button of the feature sheet: shows the bundled sample report. */
public final class SampleClickListener implements View.OnClickListener {
    public final BuyFeatureBottomSheet sheet;

    public SampleClickListener(BuyFeatureBottomSheet sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        Activity activity = sheet.requireActivity();
        InputStream inputStream = activity.getResources().openRawResource(R.raw.export_sample);
        // No charset is given, so the platform default charset decodes the resource.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuilder content = new StringBuilder();
        String line;
        try {
            // readLine drops line breaks, so the sample's lines are joined with no separator.
            while ((line = reader.readLine()) != null) {
                content.append(line);
            }
            Intent intent = new Intent();
            intent.setClass(activity, ExportSampleActivity.class);
            // "title" carries a string resource id, not text, so the receiving screen has to
            // resolve it.
            intent.putExtra("title", R.string.sampleReportTitle);
            intent.putExtra("content", content.toString());
            activity.startActivity(intent);
        } catch (IOException e) {
            CrashReporter.logException(e);
        } finally {
            try {
                // Closing the reader also closes the raw resource stream beneath it.
                reader.close();
            } catch (IOException e) {
                CrashReporter.logException(e);
            }
        }
    }
}
