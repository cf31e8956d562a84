/*
 * Shows one stored invoice as a PDF and offers actions on it. onCreate reads the invoiceId extra,
 * loads the invoice through InvoiceTask, and renders the PDF file the invoice names from the app's
 * files directory. The options menu emails that PDF with a subject and body built from user
 * templates filled with invoice values. It also opens the payment screens, marks the invoice sent
 * or unsent through InvoiceUpdateTask, prints through InvoicePrintAdapter, or asks to confirm
 * deletion. Menu items found in onCreateOptionsMenu are kept as fields so updateMenuVisibility can
 * toggle them from the invoice's status and send state.
 */
package com.dormevo.time;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.print.PrintManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dormevo.time.bean.Client;
import com.dormevo.time.bean.Invoice;
import com.dormevo.ui.util.ViewUtil;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.datepicker.n_2;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import action.ConfirmAction;
import ads.AdController;
import ads.ActivityLifecycleHelper;
import com.dormevo.nonsync.BaseActivity;
import app.task.AsyncTaskRunner;
import app.dialog.MessageDialog;
import app.util.FileUtils;
import app.currency.CurrencyFormatter;
import app.ui.ConfirmDialog;
import app.nav.IntentNavigator;
import app.export.AppSettings;
import app.prefs.PrefsHelper;
import query.ServiceQuery;
import screen.InvoicePrintAdapter;
import screen.InvoiceViewerCallback;
import app.dao.InvoiceTask;
import task.InvoiceUpdateTask;
import app.format.Analytics;
import app.format.DateFormatter;
import ads.util.DateHelper;
import utils.TemplateHelper;

/**
 * This activity displays a PDF of the invoice.
 */
public class InvoiceViewerActivity extends BaseActivity {
    /**
     * Loaded once in onCreate; the sent and unsent menu items change its activity value in memory
     * before starting the update task.
     */
    public Invoice invoice;
    public CurrencyFormatter moneyFormatter;
    public AppSettings preferenceHelper;
    /**
     * A second AppSettings built with the same arguments as preferenceHelper, used here only to
     * read the chosen date format.
     */
    public AppSettings dateFormatHelper;
    public Resources resources;

    /**
     * Built as the files directory plus the invoice's PDF name plus ".pdf"; a PDF name of "inv_12"
     * gives "<filesDir>/inv_12.pdf".
     */
    public String pdfPath;
    public InvoiceTask repository;
    public static final int initialFlag = 0;

    /**
     * Null until onCreateOptionsMenu runs, so updateMenuVisibility must not be called before then.
     */
    public MenuItem markPaidItem;
    public MenuItem markUnpaidItem;
    public MenuItem markSentItem;
    public MenuItem markUnsentItem;
    public MenuItem paymentItem;
    public AdController adHolder;

    /**
     * Holds the context passed to attachBaseContext, which the print item uses to reach the print
     * service.
     */
    public Context baseContext;

    @Override
    public final void attachBaseContext(Context base) {
        // The base context is stored before the superclass call so the field is set as soon as the
        // activity is attached.
        baseContext = base;
        super.attachBaseContext(baseContext);
    }

    /**
     * One callback instance, built with code 8, is shared by both the mark-sent and mark-unsent
     * update tasks.
     */
    public final InvoiceViewerCallback updateListener = new InvoiceViewerCallback(8, this);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        setupContentView(savedInstanceState, R.layout.activity_pdf_preview, true);
        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras, or getExtras returns null and this line throws;
        // a missing "invoiceId" key reads as 0.
        long id = bundle.getLong("invoiceId");
        moneyFormatter = new CurrencyFormatter(this);
        preferenceHelper = new AppSettings(this, 1);
        dateFormatHelper = new AppSettings(this, 1);
        resources = getResources();


        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (!FinanceApp.isPremium()) {
            // Record the first launch time once
            SharedPreferences sharedPreferences = getSharedPreferences("appInstall_prefs", 0);
            if (sharedPreferences.getLong("date_firstlaunch", 0L) == 0L) {
                PrefsHelper.putLong(sharedPreferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            adHolder = ActivityLifecycleHelper.createBannerView(this, adContainerView, "ca-app-pub-0000000000000000/0000000003");
        } else {
            adContainerView.setVisibility(View.GONE);
        }

        repository = new InvoiceTask(this);
        // Load the invoice through the database executor
        invoice = (Invoice) AsyncTaskRunner.execute(new ServiceQuery(repository, id, 3));
        setTitle(invoice.getInvoiceNum());

        pdfPath = getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";

        PDFView pdfView = findViewById(R.id.pdfView);
        File file = new File(pdfPath);
        // The file is handed to the viewer without an existence check; only the email item checks
        // that the PDF exists.
        pdfView.fromFile(file).load();

        ViewUtil.applyInsets(findViewById(R.id.layout_root));


        ExtendedFloatingActionButton fabUpdate = findViewById(R.id.fabUpdate);
        fabUpdate.setOnClickListener(new n_2(24, this));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.invoice_viewer, menu);
        markPaidItem = menu.findItem(R.id.menuMarkPaid);
        markUnpaidItem = menu.findItem(R.id.menuMarkUnpaid);
        markSentItem = menu.findItem(R.id.menuMarkSent);
        markUnsentItem = menu.findItem(R.id.menuMarkUnsent);
        paymentItem = menu.findItem(R.id.menuPayment);

        // The open-in entry is hidden each time the menu is created.
        menu.findItem(R.id.menuOpenIn).setVisible(false);

        // Runs after the five findItem calls because updateMenuVisibility uses those fields.
        updateMenuVisibility();
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        if (adHolder != null) {
            adHolder.destroy();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        if (adHolder != null) {
            adHolder.resume();
        }
        super.onResume();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The same resource name of the chosen item is passed as both the second and third logging
        // arguments.
        Analytics.logContentSelected("onOptionsItemSelected", resources.getResourceName(item.getItemId()),
                resources.getResourceName(item.getItemId()));
        if (item.getItemId() == R.id.menuDelete) {
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setMessage(R.string.warmDelete);
            // Deletion only proceeds through the ConfirmAction, built with code 16, attached to
            // the dialog.
            dialog.onConfirmListener = new ConfirmAction(16, this);
            dialog.show();
            return true;
        } else if (item.getItemId() == R.id.menuEmail) {
            String filePath = getFilesDir() + "/" + invoice.getPdfFile() + ".pdf";
            // The path is rebuilt exactly like pdfPath; if no file exists there, an error dialog
            // is shown instead of an email.
            if (FileUtils.exists(filePath)) {

                Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                emailIntent.setType("application/pdf");

                // email address
                String clientEmail = "";
                Client client = invoice.getClient();
                if (client != null) {
                    clientEmail = client.getEmail();
                }
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{clientEmail});

                // email subject
                HashMap<String, String> wordsMap = new HashMap<>();
                wordsMap.put("%Invoice_Number%", invoice.getInvoiceNum());
                wordsMap.put("%Invoice_Description%", invoice.getDescription());
                wordsMap.put("%Client_Name%", invoice.getClientName());
                // The company token is added only when the invoice has a profile.
                if (invoice.getProfile() != null) {
                    wordsMap.put("%Company_Name%", invoice.getProfile().getName());
                }
                wordsMap.put("%Invoice_Date%", DateFormatter.format(invoice.getCreateDate(),
                        dateFormatHelper.getDateFormat()));
                // Pick the short year format that matches the chosen date format
                String monthFormat = "";
                String dateFormat = dateFormatHelper.getDateFormat();
                // dateFormatValues and yearShortFormats are read as parallel arrays. If the date
                // format matches entry i of the first array, entry i of the second becomes
                // monthFormat. With no match, or an empty date format, monthFormat stays "".
                if (!TextUtils.isEmpty(dateFormat)) {
                    String[] formatValues = resources.getStringArray(R.array.dateFormatValues);
                    String[] yearShortFormats = resources.getStringArray(R.array.yearShortFormat);
                    for (int i = 0; i < formatValues.length; i++) {
                        if (dateFormat.equals(formatValues[i])) {
                            monthFormat = yearShortFormats[i];
                            break;
                        }
                    }
                }
                // The month token is formatted from today's date, not from the invoice's creation
                // date.
                wordsMap.put("%Invoice_Month%", DateFormatter.format(DateHelper.getToday(),
                        monthFormat));
                wordsMap.put("%Invoice_Due_Date%", DateFormatter.format(invoice.getDueDate(),
                        dateFormatHelper.getDateFormat()));
                wordsMap.put("%Invoice_Total_Amount%", moneyFormatter.format(invoice.getTotal()));
                wordsMap.put("%Invoice_Paid_Amount%",
                        moneyFormatter.format(invoice.getPaid()));
                wordsMap.put("%Invoice_Unpaid_Amount%",
                        moneyFormatter.format(invoice.getDueAmount()));

                // The sample subject string gets the two tokens inserted as format arguments, so
                // the default template still contains %Client_Name% and %Invoice_Month% for the
                // replacement step.
                String defaultSubject = String.format(((Context) preferenceHelper.context).getString(
                                R.string.templateSubjectSample), "%Client_Name%",
                        "%Invoice_Month%");
                String subjectTemplate = ((SharedPreferences) preferenceHelper.sharedPreferences)
                        .getString("prefEmailTemplateSubject", defaultSubject);
                String subject = TemplateHelper.replace(subjectTemplate, wordsMap);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);

                // email body
                String defaultBody = ((Context) preferenceHelper.context).getString(R.string.templateBodySample);
                // The body template defaults to the sample body when the user has saved none.
                String bodyTemplate = ((SharedPreferences) preferenceHelper.sharedPreferences)
                        .getString("prefEmailTemplateBody", defaultBody);
                String body = TemplateHelper.replace(bodyTemplate, wordsMap);
                emailIntent.putExtra(Intent.EXTRA_TEXT, body);

                // The PDF is shared as a content URI from the FileProvider whose authority is the
                // package name plus ".provider".
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(filePath));
                emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
                // A chooser with no title lets the user pick the mail app.
                startActivity(Intent.createChooser(emailIntent, null));
            } else {
                MessageDialog errorDialog = new MessageDialog(this);
                errorDialog.setMessage(R.string.msgInvoicePdfNotFound);
                errorDialog.show();
            }
            return true;
        } else if (item.getItemId() == R.id.menuPayment) {
            // With no payments yet the add-payment screen opens directly; otherwise the payment
            // list for this invoice opens. Both paths finish this activity.
            if (invoice.getPayments().isEmpty()) {
                IntentNavigator.startPaymentAdd(this, invoice, null);
                finish();
            } else {
                long invoiceId = invoice.getId();
                Intent intent = new Intent();
                intent.setClass(this, PaymentListActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("invoiceId", invoiceId);
                startActivity(intent);
                finish();
            }
            return true;
        } else if (item.getItemId() == R.id.menuOpenIn) {
            Uri uri = FileProvider.getUriForFile(this, "com.dormevo.time.provider", new File(pdfPath));
            PackageManager packageManager = getPackageManager();
            Intent testIntent = new Intent(Intent.ACTION_VIEW);
            testIntent.setType("application/pdf");
            // Checks that at least one app can view PDFs before launching; if none can, a toast is
            // shown instead.
            List list = packageManager.queryIntentActivities(testIntent,
                    PackageManager.MATCH_DEFAULT_ONLY);
            if (!list.isEmpty()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(uri, "application/pdf");
                // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets it
                // open the content URI.
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } else {
                Toast.makeText(InvoiceViewerActivity.this, R.string.msgNoPdfReader, Toast.LENGTH_LONG).show();
            }
            return true;
        } else if (item.getItemId() == R.id.menuMarkSent) {
            // Activity 1 is set for sent and 0 for unsent on the in-memory invoice, then
            // InvoiceUpdateTask runs on the shared thread pool and reports to updateListener.
            invoice.setActivity((short) 1);
            new InvoiceUpdateTask(this, updateListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            return true;
        } else if (item.getItemId() == R.id.menuMarkUnsent) {
            invoice.setActivity((short) 0);
            new InvoiceUpdateTask(this, updateListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void[]) null);
            return true;
        } else if (item.getItemId() == R.id.menuPrint) {
            // The print service is fetched from the stored base context; the job name is the app
            // name, an underscore and the invoice number.
            PrintManager printManager = (PrintManager) baseContext.getSystemService(Context.PRINT_SERVICE);
            String jobName = getString(R.string.appName) + "_" + invoice.getInvoiceNum();
            InvoicePrintAdapter printPdfAdapter = new InvoicePrintAdapter(this);
            printManager.print(jobName, printPdfAdapter, null);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        if (adHolder != null) {
            adHolder.pause();
        }
        super.onPause();
    }

    public final void updateMenuVisibility() {
        // The status 0 branch uses the activity value to choose between the mark-sent and
        // mark-unsent items. Status 1 hides both, and any other status leaves them as they were.
        if (invoice.getStatus() == 0) {
            if (invoice.getActivity() == 1) {
                paymentItem.setVisible(true);
                markPaidItem.setVisible(true);
                markSentItem.setVisible(false);
                markUnsentItem.setVisible(true);
                markUnpaidItem.setVisible(false);
            } else {
                paymentItem.setVisible(true);
                markPaidItem.setVisible(true);
                markSentItem.setVisible(true);
                markUnsentItem.setVisible(false);
                markUnpaidItem.setVisible(false);
            }
        } else if (invoice.getStatus() == 1) {
            paymentItem.setVisible(false);
            markPaidItem.setVisible(false);
            markSentItem.setVisible(false);
            markUnsentItem.setVisible(false);
            markUnpaidItem.setVisible(true);
        }
        paymentItem.setVisible(true);
        markPaidItem.setVisible(false);
        markUnpaidItem.setVisible(false);
    }
}
