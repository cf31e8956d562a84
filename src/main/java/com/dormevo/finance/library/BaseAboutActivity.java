/*
 * Builds the about screen. loadAboutContent calls super.onCreate itself, so it stands in for
 * onCreate and has to run before any view is looked up. It inflates the about layout, fills in the
 * company line, and loads a raw HTML resource into a WebView. It also wires the logo so that a tap
 * opens the company web page. logoView stays null until loadAboutContent has run.
 */
package com.dormevo.finance.library;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import res.DialogLayoutIds;
import res.IdRes;
import res.StringIds;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.common.ErrorLogger;

public class BaseAboutActivity extends BaseActivity
        implements View.OnClickListener {

	public ImageView logoView;

	public void loadAboutContent(Bundle savedInstanceState, int contentId) {
		// This runs BaseActivity's setup, which assigns the resources field used on the next
		// lines; without it, resources is still null.
		super.onCreate(savedInstanceState);
		setContentView(DialogLayoutIds.about);
		setTitle(StringIds.titleAbout);

		// The companyName string is a format pattern, and the app name fills its placeholder.
		String companyName = String.format(resources.getString(StringIds.companyName), resources.getString(StringIds.app_name));
		TextView txCompanyName = (TextView) findViewById(IdRes.txCompanyName);
		txCompanyName.setText(companyName);

		Resources resource = getResources();
		InputStream in = resource.openRawResource(contentId);
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		StringBuffer buf = new StringBuffer();
		String line;
		try {
			while ((line = r.readLine()) != null) {
				// readLine drops line terminators, so the lines are joined with no separator
				// between them.
				buf.append(line);
			}
			WebView webview = (WebView) findViewById(IdRes.helpContent);
			// Color 0 is fully transparent, which lets the layout background show behind the HTML.
			webview.setBackgroundColor(0);
			webview.loadDataWithBaseURL(null, buf.toString(), "text/html",
					"UTF-8", null);
		} catch (IOException e) {
			// On a read error the WebView stays empty, but the logo listener below is still
			// attached because it sits after the try.
			ErrorLogger.logError(e);
		} finally {
			try {
				r.close();
			} catch (IOException e) {
				ErrorLogger.logError(e);
			}
		}

		logoView = (ImageView) findViewById(IdRes.imgLogo);
		logoView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Only taps on the logo do anything; any other view is ignored.
		if (view == logoView) {
			Intent t = new Intent(Intent.ACTION_VIEW);
			t.setData(Uri.parse(getString(res.StringIds.companyUrl)));
			startActivity(t);
		}
	}

}
