/*
 * Shows a help screen, taking a title string resource and an HTML body from the launching intent's
 * extras and rendering the HTML in a WebView.
 */
package com.dormevo.nonsync;

import android.os.Bundle;
import android.webkit.WebView;
import com.dormevo.nonsync.BaseActivity;
import com.dormevo.time.R;

public class HelpActivity extends BaseActivity {

    public WebView webView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help);

        // Throws if the intent carries no extras.
        Bundle bundle = getIntent().getExtras();
        int title = bundle.getInt("title");
        String content = bundle.getString("content");

        setTitle(title);

        webView = (WebView) findViewById(R.id.msgContent);
        // Colour value 0 is fully transparent.
        webView.setBackgroundColor(0);
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

}
