/*
 * Builds an about screen: a company-name line formatted with the app name, the raw "about" HTML
 * resource shown in a transparent WebView, and a logo that opens the company URL.
 * setupAboutContent does all of this, and onClick can only match the logo after it has run,
 * because that is where logoImage is assigned.
 */
package com.dormevo.finance;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import product.AppInfo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import app.common.ErrorLogger;
import res.LayoutIds;
import res.StringIds;
import ids.ViewIds;

public class BaseAboutActivity extends BaseActivity implements View.OnClickListener {

    public ImageView logoImage;

    /**
     * Runs BaseActivity's onCreate itself before setting the layout, so calling this also does the
     * base setup; calling both this and super.onCreate would run that setup twice.
     */
    public final void setupAboutContent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.about);
        setTitle(StringIds.titleAbout);

        ((TextView) findViewById(ViewIds.txCompanyName)).setText(String.format(
                resources.getString(StringIds.companyName),
                resources.getString(StringIds.app_name)));

        InputStream txt = getResources().openRawResource(com.dormevo.time.R.raw.about);
        BufferedReader buffreader = new BufferedReader(new InputStreamReader(txt));
        String line;
        StringBuffer text = new StringBuffer();

        try {

            // readLine drops line terminators, so the lines are joined with nothing between them.
            while ((line = buffreader.readLine()) != null) {
                text.append(line);
            }

            WebView viewContent = (WebView) this.findViewById(ViewIds.helpContent);
            viewContent.setBackgroundColor(Color.TRANSPARENT);
            // With a null base URL the markup loads against about:blank.
            viewContent.loadDataWithBaseURL(null, text.toString(), "text/html", "UTF-8", null);
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            // Closes the reader, and with it the raw stream, whether or not reading succeeded; a
            // failing close is only logged.
            try {
                buffreader.close();
            } catch (IOException closeError) {
                ErrorLogger.log(closeError);
            }
        }

        logoImage = (ImageView) findViewById(ViewIds.imgLogo);
        logoImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == logoImage) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(AppInfo.companyUrl)));
            startActivity(intent);
        }
    }
}
