/*
 * Abstract base for screens that show one chart image downloaded from a URL. A subclass supplies
 * the query text through buildChartData and turns it into a URL through buildChartUrl.
 * LoadChartTask calls both on a background thread and stores the downloaded bitmap in the shared
 * chartBitmap field. Back on the UI thread it shows either the chart or the empty-chart text,
 * dismisses its progress dialog and calls updateTitleView. The layout must contain views with the
 * ids chart and emptyChart.
 */
package com.dormevo.finance.library;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.web.http.image.ImageLoader;

import com.crashlytics.android.Crashlytics;
import com.dormevo.time.R;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

public abstract class DataChartActivity extends BaseActivity {
    /**
     * Written by the background step and read in onPostExecute; null means the empty-chart text is
     * shown. It lives on the activity, so its value carries over from one task run to the next.
     */
    public Bitmap chartBitmap;

    /**
     * Get data query for the chart.
     *
     * @return data query of the chart
     */
    public abstract String buildChartData();

    /**
     * Build the chart URL.
     *
     * @param data query part of URL
     * @return chart URL
     */
    public abstract String buildChartUrl(String data);

    /**
     * Called on the UI thread at the end of every chart load, after the progress dialog is
     * dismissed; anything it throws is logged rather than rethrown.
     */
    public abstract void updateTitleView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Takes no input and returns nothing; the result travels through chartBitmap. Callers create a
     * new instance for each load, because an AsyncTask runs only once.
     */
    public class LoadChartTask extends AsyncTask<Void, Integer, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog uses the activity as its context and is shown before the background work
            // starts.
            progressDialog = new ProgressDialog(DataChartActivity.this);
            progressDialog.setMessage(resources.getString(R.string.loadingMsg));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Both abstract builders run on the background thread, so they must not touch views. A
            // null or empty query skips the download and leaves chartBitmap unchanged.
            String query = buildChartData();
            if (query != null && query.length() > 0) {
                try {
                    String url = buildChartUrl(query);
                    chartBitmap = ImageLoader.loadBitmap(url);
                } catch (ClientProtocolException e) {
                    Crashes.trackError(e);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } catch (IOException e) {
                    // Cleared so that onPostExecute shows the empty-chart text instead of an
                    // earlier chart.
                    chartBitmap = null;
                    Crashes.trackError(e);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    chartBitmap = null;
                    Crashes.trackError(e);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            ImageView chartImageView = (ImageView) findViewById(R.id.chart);
            TextView chartTextView = (TextView) findViewById(R.id.emptyChart);
            // A non-null bitmap hides the text and shows the image; otherwise the reverse.
            if (chartBitmap != null) {
                chartTextView.setVisibility(View.GONE);
                chartImageView.setVisibility(View.VISIBLE);
                chartImageView.setImageBitmap(chartBitmap);
            } else {
                chartTextView.setVisibility(View.VISIBLE);
                chartImageView.setVisibility(View.GONE);
            }
            // A failure while dismissing the dialog or refreshing the title is sent to both crash
            // reporters instead of ending the app.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                updateTitleView();
            } catch (Exception e) {
                e.printStackTrace();
                Crashes.trackError(e);
                Crashlytics.logException(e);
            }
        }
    }
}
