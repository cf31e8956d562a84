/*
 * Base for screens that fetch a chart image off the UI thread and show either the image or an
 * empty-state label. A subclass supplies a data string through getDataUrl, turns it into an image
 * URL in buildChartUrl and reacts in onDataLoaded; ChartLoadTask calls them in that order, showing
 * a progress dialog before the fetch and hiding it after. chartBitmap carries the result from the
 * background thread to onPostExecute.
 */
package com.dormevo.finance;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import e3.BitmapLoader;
import app.common.ErrorLogger;
import res.StringIds;
import ids.ViewIds;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;

public abstract class DataChartActivity extends BaseActivity {

	/**
	 * Written only on a successful load; a skipped or failed load leaves the previous bitmap,
	 * which onPostExecute then shows again.
	 */
	public Bitmap chartBitmap;
	
	public abstract String getDataUrl();
	public abstract String buildChartUrl(String data);
	public abstract void onDataLoaded();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	public final class ChartLoadTask extends AsyncTask<Void, Void, Void> {

		public ProgressDialog progressDialog;

		@Override
		public final Void doInBackground(Void... params) {
			// Runs on the background thread, so a subclass's getDataUrl and buildChartUrl must not
			// touch views.
			String data = getDataUrl();

			if (data != null && data.length() > 0) {
				try {
					String dataUrl = buildChartUrl(data);
					chartBitmap = BitmapLoader.load(dataUrl);
				} catch (ClientProtocolException e) {
					ErrorLogger.log(e);
				} catch (IOException e) {
					ErrorLogger.log(e);
				} catch (URISyntaxException e) {
					ErrorLogger.log(e);
				}
			}
			return null;
		}

		@Override
		public final void onPostExecute(final Void result) {
			ImageView chartView = ((ImageView) findViewById(ViewIds.chart));
			TextView emptyView = (TextView) findViewById(ViewIds.emptyChart);
			if (chartBitmap != null) {
				emptyView.setVisibility(View.GONE);
				chartView.setVisibility(View.VISIBLE);
				chartView.setImageBitmap(chartBitmap);
			} else {
				emptyView.setVisibility(View.VISIBLE);
				chartView.setVisibility(View.GONE);
			}

			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
				
				// Called only after the views are updated; an exception from it or from dismiss is
				// logged and not rethrown.
				onDataLoaded();

			} catch (final Exception e) {
				ErrorLogger.log(e);
			}
		}

		@Override
		public final void onPreExecute() {
			super.onPreExecute();

			progressDialog = new ProgressDialog(DataChartActivity.this);
			progressDialog.setMessage(resources.getString(StringIds.loadingMsg));
			progressDialog.show();
		}
	}


}
