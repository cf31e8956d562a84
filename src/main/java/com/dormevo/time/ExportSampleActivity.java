package com.dormevo.time;

import com.dormevo.nonsync.HelpActivity;

/**
 * Shows the bundled sample report: the HTML under the "content" extra, titled by the string
 * resource id under "title", in the same web view screen as the help page.
 */
public class ExportSampleActivity extends HelpActivity {
}
