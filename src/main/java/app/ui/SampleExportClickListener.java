/*
 * Opens the sample export screen from the purchase dialog: reads the raw export_sample resource as
 * text and starts ExportSampleActivity with the title resource id and that text as extras.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.view.View;

import app.format.CrashReporter;
import com.dormevo.time.ExportSampleActivity;
import com.dormevo.time.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class SampleExportClickListener implements View.OnClickListener {
  public final BuyFeatureDialog dialog;

  public SampleExportClickListener(BuyFeatureDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    BuyFeatureDialog d = dialog;
    Activity c = d.activity;
    Resources r = d.resources;
    InputStream inputStream = r.openRawResource(R.raw.export_sample);
    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
    String receiveString;
    StringBuilder stringBuilder = new StringBuilder();
    try {
      // readLine strips line breaks and none are added back, so the content reaches the activity
      // as one joined line.
      while ((receiveString = bufferedReader.readLine()) != null) {
        stringBuilder.append(receiveString);
      }
      Intent intent = new Intent();
      intent.setClass(c, ExportSampleActivity.class);
      // The title extra is the int resource id, not the resolved string.
      intent.putExtra("title", R.string.sampleReportTitle);
      intent.putExtra("content", stringBuilder.toString());
      c.startActivity(intent);
    } catch (IOException e) {
      CrashReporter.logException(e);
    } finally {
      try {
        bufferedReader.close();
      } catch (IOException e) {
        CrashReporter.logException(e);
      }
    }
  }
}
