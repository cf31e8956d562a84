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
import com.finance.library.core.R;
import com.microsoft.appcenter.crashes.Crashes;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

/**
 * Base for chart screens: a subclass supplies the data query and URL, and LoadChartTask fetches
 * the image off the UI thread.
 */
public abstract class DataChartActivity extends BaseActivity {
    public Bitmap chartBitmap;

    /**
     * Get data query for the chart.
     *
     * @return data query of the chart
     */
    public abstract String getDataQuery();

    /**
     * Build the chart URL.
     *
     * @param data query part of URL
     * @return chart URL
     */
    public abstract String buildUrl(String data);

    public abstract void refreshView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public class LoadChartTask extends AsyncTask<Void, Integer, Void> {

        public ProgressDialog progressDialog;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(DataChartActivity.this);
            progressDialog.setMessage(resources.getString(R.string.loadingMsg));
            progressDialog.show();
        }

        @Override
        public Void doInBackground(Void... params) {
            // A null or empty query skips the fetch, so the previous chartBitmap, if any, stays in
            // place.
            String query = getDataQuery();
            if (query != null && query.length() > 0) {
                try {
                    String url = buildUrl(query);
                    chartBitmap = ImageLoader.loadBitmap(url);
                } catch (ClientProtocolException e) {
                    Crashes.a(e);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } catch (IOException e) {
                    Crashes.a(e);
                    Crashlytics.logException(e);
                    e.printStackTrace();
                } catch (URISyntaxException e) {
                    Crashes.a(e);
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
            // With no bitmap, the empty-chart text replaces the image.
            if (chartBitmap != null) {
                chartTextView.setVisibility(View.GONE);
                chartImageView.setVisibility(View.VISIBLE);
                chartImageView.setImageBitmap(chartBitmap);
            } else {
                chartTextView.setVisibility(View.VISIBLE);
                chartImageView.setVisibility(View.GONE);
            }
            // A failure while dismissing the dialog or in the subclass refreshView is logged, not
            // rethrown.
            try {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                refreshView();
            } catch (Exception e) {
                e.printStackTrace();
                Crashes.a(e);
                Crashlytics.logException(e);
            }
        }
    }
}
