/*
 * Shows an about screen: runs BaseActivity's setup, fills the company title, loads an HTML raw
 * resource into a transparent web view, and makes the logo open the company web page. A subclass
 * calls showAbout from its own onCreate with the raw resource id, since showAbout itself calls
 * super.onCreate.
 */
package com.dormevo.nonsync;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import company.CompanyStrings;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import res.Ids;
import res.Layouts;
import res.StringIds;

import util.ActivationManager;

public class BaseAboutActivity extends BaseActivity implements View.OnClickListener{

    public ImageView logoView;

    public final void showAbout(Bundle savedInstanceState, int aboutContent) {
        super.onCreate(savedInstanceState);

        setContentView(Layouts.about);
        setTitle(StringIds.titleAbout);

        // companyName is a format pattern that receives app_name as its argument.
        String companyTitle = String.format(resources.getString(StringIds.companyName),
                    resources.getString(StringIds.app_name));

        TextView titleView = (TextView) findViewById(Ids.txCompanyName);
        titleView.setText(companyTitle);

        InputStream inputStream = getResources().openRawResource(aboutContent);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        StringBuffer htmlStr = new StringBuffer();
        String s;
        // readLine drops line breaks, so the lines of the resource are joined end to end.
        try{
            while((s = bufferedReader.readLine()) != null)htmlStr.append(s);
            WebView editText = (WebView) findViewById(Ids.helpContent);
            editText.setBackgroundColor(0);// 0 = TRANSPARENT
            editText.loadDataWithBaseURL(null, htmlStr.toString(), "text/html", "UTF-8", null);
        } catch (IOException e) {
            // If reading fails, the web view is never filled and stays empty.
            ActivationManager.logException(e);
        } finally {
            try {
                bufferedReader.close();
            } catch (IOException e) {
                ActivationManager.logException(e);
            }
        }

        // Set whether or not the HTML loaded; onClick compares the clicked view against this
        // field.
        logoView = (ImageView) findViewById(Ids.imgLogo);
        logoView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // go to company page.
        if (v == logoView) {
            // ACTION_VIEW on the parsed URL lets the system pick a browser or other handler.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(getString(CompanyStrings.companyUrl)));
            startActivity(intent);
        }
    }
}
