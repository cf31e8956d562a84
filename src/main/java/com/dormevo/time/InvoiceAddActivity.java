/*
 * Edits one invoice across two tabs, a data fragment and a format fragment that share this
 * activity's invoice object. onCreate loads an existing invoice by the "invoiceId" extra or
 * restores it from saved state. Otherwise it builds a new one from the next invoice number, a
 * profile and display flags stored in preferences, then keeps a clone as originalInvoice. Saving
 * validates the data tab, asks before overwriting an existing PDF, stores the invoice in a
 * transaction and starts PDF generation through PdfLoader. Once the PDF is fetched, the chosen
 * settings are written back as defaults for the next new invoice.
 */
package com.dormevo.time;

import ads_mobile_sdk.hg;
import ads_mobile_sdk.j00;
import ads_mobile_sdk.r3_2;

import ads.ActivityLifecycleHelper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdController;

import base.BackPressSupport;
import com.dormevo.nonsync.BaseActivity;

import callback.InvoiceBackHandler;
import app.callbacks.InvoiceTimePickResultHandler;

import com.dormevo.time.bean.Invoice;
import com.dormevo.time.bean.InvoicePdfV3;
import com.dormevo.time.bean.Profile;
import com.dormevo.time.view.InvoiceAddDataFragment;
import com.dormevo.time.view.InvoiceAddFormatFragment;
import com.dormevo.ui.util.ViewAccessibilityUtils;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.internal.common.u_2;
import com.google.firebase.crashlytics.internal.common.v_2;

import date.DateTimeUtil;
import format.NumberUtil;

import contract.StartActivityContract;

import app.dao2.TimeTrackerDatabase;
import app.dao2.InvoiceDao;
import app.dao2.ProfileDao;
import app.data.InvoiceRepository;
import database.TransactionRunner;

import app.ui.ConfirmDialog;
import dialogs.DialogUtils;
import dialogs.AlertUtil;

import app.util.DurationFormatter;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.nav.IntentNavigator;

import numbering.InvoiceNumbers;

import invoice.pdf.InvoicePdfTask;
import invoice.pdf.PdfLoader;

import data.InvoiceQuery;
import app.dao.InvoiceInserter;
import app.data.InvoicePdfExistsQuery;
import app.dao.InvoiceTask;
import app.dao.InvoiceUpdater;

import app.punch.PunchPreferences;

import app.task.AsyncTaskRunner;

import app.common.ErrorLogger;
import app.util.FileUtils;

/**
 * This is a set of tabbed view to be used to add/update the Invoice Data.
 *
 */
public class InvoiceAddActivity extends BaseActivity implements View.OnClickListener {

    /**
     * A stored "prefProfileId" equal to this means no profile was chosen, and the first PROFILE
     * row is used instead.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Passed to InvoiceUpdater when an existing invoice is saved, and kept across recreation under
     * "isNewTimes".
     */
    public boolean newTimes;

    public PunchPreferences preferences;
    public AdController adBanner;

    /**
     * The working copy that both fragments edit; onSaveInstanceState parcels it and saveInvoice
     * persists it.
     */
    public Invoice invoice;
    /**
     * A clone taken after onCreate finishes building or restoring the invoice, so it holds the
     * state at the moment the screen opened.
     */
    public Invoice originalInvoice;
    /**
     * Holds the PDF work for this screen; onDestroy cancels its pending future and shuts down its
     * executor.
     */
    public final PdfLoader taskRunner = new PdfLoader();

    public Button saveButton, deleteButton;
    public InvoiceTask invoiceService;
    public InvoiceAddDataFragment dataFragment;
    public InvoiceAddFormatFragment formatFragment;

    /**
     * The Activity Result API requires launchers to be registered before the activity is started,
     * which is why they are created as field initializers; each handler receives this activity.
     */
    public final ActivityResultLauncher pdfLauncher =
            registerForActivityResult(new StartActivityContract(), new InvoiceTimePickResultHandler(this));

    public final ActivityResultLauncher logoLauncher =
            registerForActivityResult(new StartActivityContract(), new u_2(this));

    public final ActivityResultLauncher fileLauncher =
            registerForActivityResult(new StartActivityContract(), new v_2(this));

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Ads are hidden only when the invoice purchase is held, unlike the help screen, which
        // also checks the basic purchase.
        setupContentView(savedInstanceState, R.layout.activity_invoice_add, true);
        View rootView = findViewById(R.id.layout_root);
        ViewAccessibilityUtils.applyDefaultDelegate(rootView);

        // show or hide ad
        FrameLayout adContainerView = findViewById(R.id.adContainerView);
        if (FinanceApp.isInvoicePurchased()) {
            adContainerView.setVisibility(View.GONE);
        } else {
            SharedPreferences preferences = getSharedPreferences("appInstall_prefs", Activity.MODE_PRIVATE);
            // getLong returns 0 for an absent key, so the first-launch time is handed on only when
            // none has been stored yet.
            if (preferences.getLong("date_firstlaunch", 0) == 0) {
                hg.d(preferences, "date_firstlaunch", System.currentTimeMillis());
            }
            System.currentTimeMillis();
            boolean isDebug = false;
            adBanner = ActivityLifecycleHelper.loadBanner(this, adContainerView, "YOUR_INVOICE_BANNER_AD_UNIT_ID", isDebug);
        }

        preferences = new PunchPreferences(this);
        invoiceService = new InvoiceTask(this);

        getResources();
        PreferenceManager.getDefaultSharedPreferences(this);
        // The same database handle backs ProfileDao, which is used below to pick the invoice
        // profile.
        SQLiteDatabase db = TimeTrackerDatabase.getInstance().getDatabase();
        ProfileDao profileRepository = new ProfileDao(db);
        new InvoiceDao(db == null ? TimeTrackerDatabase.getInstance().getDatabase() : db);

        Bundle b = getIntent().getExtras();
        int titleResId;
        long invoiceId;
        // The invoice id is read only when extras exist; a missing key yields 0, and any id of 0
        // or less leads to the add title and a new invoice.
        if (b != null && (invoiceId = b.getLong("invoiceId")) > 0) {
            invoice = (Invoice) AsyncTaskRunner.execute(new InvoiceQuery(invoiceService, invoiceId));
            titleResId = R.string.titleInvoiceUpdate;
        } else {
            titleResId = R.string.titleInvoiceAdd;
        }

        setTitle(titleResId);

        // Saved state is applied after the database load, so unsaved edits survive recreation and
        // replace the stored copy.
        if (savedInstanceState != null) {
            invoice = savedInstanceState.getParcelable("invoice");
            newTimes = savedInstanceState.getBoolean("isNewTimes");
        }

        // Reached for a new invoice, and also when neither the lookup nor saved state produced an
        // invoice.
        if (invoice == null) {
            invoice = new Invoice();
            invoice.setCreateDate(DateTimeUtil.today());

            // number of the most recently added invoice
            String lastInvoiceNum;
            // Ordering by rowid descending makes the first row the most recently inserted invoice;
            // an empty table gives "" and a NULL column gives null.
            try {
                Cursor cursor = ((SQLiteDatabase) invoiceService.invoiceDao.db)
                        .rawQuery("select invoiceNum from INVOICE order by rowid desc", null);
                if (cursor.moveToFirst()) {
                    lastInvoiceNum = cursor.getString(0);
                } else {
                    lastInvoiceNum = "";
                }
                cursor.close();
            } catch (Exception e) {
                // Any query failure is rethrown unchecked, so onCreate does not continue with a
                // half-built invoice.
                throw new RuntimeException(e);
            }
            // Null and hyphenated numbers are delegated to InvoiceNumbers.next, while other
            // numbers have their first digit run incremented in place.
            if (lastInvoiceNum != null) {
                if (lastInvoiceNum.contains("-")) {
                    invoice.setInvoiceNum(InvoiceNumbers.next(lastInvoiceNum));
                } else {
                    String invNum = "";
                    // An empty previous number, which is what an empty table gives, starts the
                    // sequence at "INV-0001".
                    if (!TextUtils.isEmpty(lastInvoiceNum)) {
                        Pattern pattern = Pattern.compile("([0-9]+)");
                        Matcher matcher = pattern.matcher(lastInvoiceNum);
                        StringBuffer sb = new StringBuffer();
                        // Only the first digit run is replaced, and appendTail keeps the rest; for
                        // "INV0042" the run is "0042" and num becomes 42 + 1 = 43. Without any
                        // digit, appendTail copies the old number unchanged. A run too long for a
                        // long makes parseLong throw.
                        if (matcher.find()) {
                            // The run length, 4 for "0042", goes into the format string so the
                            // width of the digit run can be kept.
                            String strNumFormat = r3_2.a(matcher.group(1).length(), "%0", "d");
                            long num = Long.parseLong(matcher.group(1)) + 1;
                            String str = String.format(Locale.US, strNumFormat, num);
                            matcher.appendReplacement(sb, str);
                        }
                        matcher.appendTail(sb);
                        invNum = sb.toString();
                    } else {
                        invNum = "INV-0001";
                    }
                    invoice.setInvoiceNum(invNum);
                }
            } else {
                invoice.setInvoiceNum(InvoiceNumbers.next(null));
            }

            // Remark and payment detail default to the last stored values, or empty strings.
            SharedPreferences settings = preferences.prefs;
            invoice.setComments(settings.getString("prefInvoiceRemark", ""));
            invoice.setPaymentDetail(settings.getString("prefInvoicePaymentDetail", ""));
            // get user profile
            if (settings.getLong("prefProfileId", 0L) == DEFAULT_VALUE) {
                Profile profile;
                try {
                    Cursor cursor = ((SQLiteDatabase) profileRepository.db)
                            .query(false, "PROFILE", ProfileDao.columns, null, null, null, null, null, "1");
                    if (cursor.moveToFirst()) {
                        profile = ProfileDao.fromCursor(cursor);
                    } else {
                        profile = null;
                    }
                    cursor.close();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                if (profile != null) {
                    invoice.setProfile(profile);
                    invoice.setProfileId(profile.getId());
                }
            } else {
                // A stored id is set directly, and the profile found for it is attached as
                // returned.
                long profileId = settings.getLong("prefProfileId", 0);
                invoice.setProfileId(profileId);
                Profile profile;
                try {
                    profile = profileRepository.findById(invoice.getProfileId());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                invoice.setProfile(profile);
            }
            invoice.setPdfTitle(getString(R.string.invoice));
            // The PDF file name starts equal to the invoice number; onClick sanitizes it before
            // checking whether the file already exists.
            invoice.setPdfFile(invoice.getInvoiceNum());

            // Tax fields are copied from preferences only while tax is enabled; otherwise they
            // keep the Invoice defaults.
            if (preferences.isTaxEnabled()) {
                invoice.setTaxNum(settings.getString("prefTaxNum", ""));
                invoice.setTaxWay((short) settings.getInt("prefTaxWayLast", 0));
                invoice.setTaxIdsHour(settings.getString("prefTaxIdsHour", ""));
                invoice.setTaxIdsExpense(settings.getString("prefTaxIdsExpense", ""));
                invoice.setTaxIdsMileage(settings.getString("prefTaxIdsMileage", ""));
            }

            // Each stored code, converted by DurationFormatter.toInt, switches on one display
            // flag, and unknown codes are ignored. fetchPdf writes the same codes back, so the two
            // lists must stay in step.
            Set<String> invSet = preferences.getInvoiceData();
            for (String it : invSet) {
                switch (DurationFormatter.toInt(it)) {
                    case 0:
                        invoice.setShowTimeInOut(true);
                        break;
                    case 1:
                        invoice.setShowBreak(true);
                        break;
                    case 2:
                        invoice.setShowOverTime(true);
                        break;
                    case 3:
                        invoice.setShowRate(true);
                        break;
                    case 4:
                        invoice.setShowWork(true);
                        break;
                    case 5:
                        invoice.setShowAmount(true);
                        break;
                    case 6:
                        invoice.setShowClient(true);
                        break;
                    case 7:
                        invoice.setShowProject(true);
                        break;
                    case 8:
                        invoice.setShowNote(true);
                        break;
                    case 11:
                        invoice.setShowTag(true);
                        break;
                    case 13:
                        invoice.setShowWorkAdjust(true);
                        break;
                    case 14:
                        invoice.setShowRemark(true);
                        break;
                    case 15:
                        invoice.setShowCompany(true);
                        break;
                    default:
                        break;
                }
            }

            // display all expense and mileage records by default
            invoice.setShowBreakRecord(settings.getBoolean("prefShowRecordBreak", true));
            invoice.setShowExpenseRecord(settings.getBoolean("prefShowRecordExpense", true));
            invoice.setShowMileageRecord(settings.getBoolean("prefShowRecordMileage", true));
            invoice.setShowMileage(settings.getBoolean("prefShowMileage", true));
            invoice.setShowPaidDetail(settings.getBoolean("prefShowPaidDetail", false));
            invoice.setShowTotalAmount(settings.getBoolean("prefShowRecordTotalAmount", true));
            // Stored ordinals index straight into values(), with NONE's ordinal as the default; an
            // ordinal outside the array throws ArrayIndexOutOfBoundsException.
            invoice.setGroupByFirst(Invoice.GROUP_BY_FIRST.values()
                    [settings.getInt("prefShowGroupByFirst", Invoice.GROUP_BY_FIRST.NONE.ordinal())]);
            invoice.setGroupBySecond(Invoice.GROUP_BY_SECOND.values()
                    [settings.getInt("prefShowGroupBySecond", Invoice.GROUP_BY_SECOND.NONE.ordinal())]);

        }

        // The clone is taken after every default and restore step, so comparing it with invoice
        // reveals edits made on this screen.
        originalInvoice = invoice.clone();

        // setup tabs
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // Tab 0 is data and tab 1 is format; the selection listener depends on these positions.
        TabLayout.Tab tab = tabLayout.newTab();
        tab.setText(getString(R.string.data));
        tabLayout.addTab(tab);
        tab = tabLayout.newTab();
        tab.setText(getString(R.string.format));
        tabLayout.addTab(tab);

        // setup fragment
        if (savedInstanceState == null) {
            // On first creation both fragments are added to one container with the format fragment
            // hidden. After recreation the fragment manager restores them, so adding them again
            // would duplicate them.
            dataFragment = new InvoiceAddDataFragment();
            // Both fragments receive the same extras, which may be null for a new invoice.
            dataFragment.setArguments(b);
            formatFragment = new InvoiceAddFormatFragment();
            formatFragment.setArguments(b);

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.container, dataFragment, "data");
            ft.add(R.id.container, formatFragment, "format");
            ft.hide(formatFragment);
            ft.commit();

        } else {
            // The tags "data" and "format" must match the ones used when the fragments were added.
            dataFragment = (InvoiceAddDataFragment) getSupportFragmentManager().findFragmentByTag("data");
            formatFragment = (InvoiceAddFormatFragment) getSupportFragmentManager().findFragmentByTag("format");
        }

        // switch fragments on tab selection
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabSelected(TabLayout.Tab selectedTab) {
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                // Only show and hide are used, never replace, so each fragment keeps its views and
                // entered values while the user switches tabs.
                if (selectedTab.getPosition() == 0) {
                    ft.show(dataFragment);
                    ft.hide(formatFragment);
                } else {
                    ft.hide(dataFragment);
                    ft.show(formatFragment);
                }
                ft.commit();
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(listener);

        saveButton = (Button) findViewById(R.id.btnSave);
        saveButton.setOnClickListener(this);
        deleteButton = (Button) findViewById(R.id.btnDelete);
        deleteButton.setOnClickListener(this);

        // Delete is offered only for an invoice already stored, which means a non-zero id.
        if (invoice.getId() != 0) {
            deleteButton.setVisibility(View.VISIBLE);
        }

        // Back presses are routed to InvoiceBackHandler instead of simply finishing.
        BackPressSupport.register(this, getOnBackPressedDispatcher(), new InvoiceBackHandler(this));
    }

    @Override
    public final void onDestroy() {
        if (adBanner != null) {
            adBanner.destroy();
            adBanner = null;
        }
        // Pending PDF work is cancelled with interruption, then the executor is shut down so no
        // further task starts after the activity is gone.
        PdfLoader runner = taskRunner;
        Future future = runner.pendingTask;
        if (future != null) {
            future.cancel(true);
        }
        runner.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {

        // Both fragments push their view values into the shared invoice before it is parcelled, so
        // edits that were never saved survive recreation.
        if (dataFragment != null) {
            dataFragment.saveFields();
        }

        if (formatFragment != null) {
            formatFragment.applyShowFlags();
        }

        outState.putParcelable("invoice", invoice);
        outState.putBoolean("isNewTimes", newTimes);

        super.onSaveInstanceState(outState);
    }

    /**
     * Called by onClick once validation passes and no PDF file exists yet for this invoice.
     */
    public final void saveInvoice() {

        // The data fields were already saved in onClick; this copies the format tab's show flags
        // into the invoice before it is stored.
        formatFragment.applyShowFlags();

        // invoice is paid if due amount is zero
        if (invoice.getDueAmount() <= 0) {
            invoice.setStatus((short) 1);
        } else {
            invoice.setStatus((short) 0);
        }

        // An id of 0 means the invoice is not stored yet and is inserted; otherwise it is updated,
        // with newTimes passed along. Both run inside a transaction.
        if (invoice.getId() == 0) {
            ((TransactionRunner) invoiceService.runner)
                    .runInTransaction(new InvoiceInserter(invoiceService, invoice));
        } else {
            ((TransactionRunner) invoiceService.runner)
                    .runInTransaction(new InvoiceUpdater(invoiceService, invoice, newTimes));
        }

        InvoicePdfTask task = new InvoicePdfTask(this, invoice) {

            @Override
            public final void onFinished() {
                InvoiceAddActivity activity = InvoiceAddActivity.this;
                // Success is judged by the file filesDir/pdfFile.pdf existing. In that case the
                // viewer opens for this invoice and this screen closes; otherwise a failure toast
                // is shown.
                if (FileUtils.exists(activity.getFilesDir() + "/" + activity.invoice.getPdfFile() + ".pdf")) {
                    IntentNavigator.launchInvoiceViewer(activity, activity.invoice.getId());
                    activity.finish();
                } else {
                    Toast.makeText(activity, R.string.msgFailCreatePdf, Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public final void onResult(InvoicePdfV3 s, Exception e, String errorMsg) {
                // A null exception is replaced so the logger always receives a throwable. When a
                // message exists, the service address followed by "/" is removed from it before it
                // is shown.
                if (e == null) {
                    e = new Exception();
                } else if (e.getMessage() != null) {
                    errorMsg = e.getMessage().replace(app.format.ServiceAddress.of(api.ApiClient.BASE_URL) + "/", "");
                }
                Context context = InvoiceAddActivity.this;
                AlertUtil.showMessage(context, context.getString(R.string.msgFailCreatePdf) + "\n" + errorMsg);

                // When a result object came back, its invoice, client, times and logo strings are
                // logged with the error as extra context.
                if (s != null) {
                    String pdfInvoice = s.toString();
                    String client = s.getClient().toString();
                    String times = s.getTimes().toString();
                    String logo = s.getLogoString();
                    ErrorLogger.logWithContext(e,
                            new String[]{"serverResult", errorMsg},
                            new String[]{"pdfInvoice", pdfInvoice},
                            new String[]{"client", client},
                            new String[]{"times", times},
                            new String[]{"logo", logo});
                } else {
                    ErrorLogger.logWithContext(e, new String[]{"serverResult", errorMsg});
                }
            }

            @Override
            public final void fetchPdf() {
                InvoiceAddActivity activity = InvoiceAddActivity.this;
                // An archived invoice just closes. Otherwise, after the base fetch, the settings
                // used here are stored as the defaults that onCreate reads for the next new
                // invoice.
                if (activity.invoice.isArchive()) {
                    activity.finish();
                } else {
                    super.fetchPdf();

                    PunchPreferences preferences = activity.preferences;
                    Invoice invoice = activity.invoice;
                    SharedPreferences settings = preferences.prefs;
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putLong("prefProfileId", invoice.getProfileId());
                    editor.putInt("prefTaxWayLast", invoice.getTaxWay());
                    editor.putString("prefTaxIdsHour", invoice.getTaxIdsHour());
                    editor.putString("prefTaxIdsExpense", invoice.getTaxIdsExpense());
                    editor.putString("prefTaxIdsMileage", invoice.getTaxIdsMileage());
                    editor.putInt("prefShowGroupByFirst", invoice.getGroupByFirst().ordinal());
                    editor.putInt("prefShowGroupBySecond", invoice.getGroupBySecond().ordinal());
                    editor.putBoolean("prefShowRecordExpense", invoice.isShowExpenseRecord());
                    editor.putBoolean("prefShowRecordMileage", invoice.isShowMileageRecord());
                    editor.putBoolean("prefShowMileage", invoice.isShowMileage());
                    editor.putBoolean("prefShowRecordBreak", invoice.isShowBreakRecord());
                    editor.putBoolean("prefShowRecordTotalAmount", invoice.isShowTotalAmount());
                    editor.putBoolean("prefShowPaidDetail", invoice.isShowPaidDetail());

                    // These codes mirror the switch in onCreate, so a flag added in one place must
                    // be added in the other.
                    Set<String> set = new HashSet<>();
                    if (invoice.isShowTimeInOut()) {
                        set.add("0");
                    }
                    if (invoice.isShowProject()) {
                        set.add("7");
                    }
                    if (invoice.isShowRate()) {
                        set.add("3");
                    }
                    if (invoice.isShowBreak()) {
                        set.add("1");
                    }
                    if (invoice.isShowWork()) {
                        set.add("4");
                    }
                    if (invoice.isShowOverTime()) {
                        set.add("2");
                    }
                    if (invoice.isShowAmount()) {
                        set.add("5");
                    }
                    if (invoice.isShowTag()) {
                        set.add("11");
                    }
                    if (invoice.isShowNote()) {
                        set.add("8");
                    }
                    if (invoice.isShowRemark()) {
                        set.add("14");
                    }
                    if (invoice.isShowClient()) {
                        set.add("6");
                    }
                    if (invoice.isShowCompany()) {
                        set.add("15");
                    }
                    if (invoice.isShowWorkAdjust()) {
                        set.add("13");
                    }
                    // A second editor on the same preferences writes the code set; both editors
                    // use apply, which commits asynchronously.
                    SharedPreferences settings2 = preferences.prefs;
                    SharedPreferences.Editor editor2 = settings2.edit();
                    editor2.putStringSet("prefInvoiceData", set);
                    editor2.apply();

                    editor.apply();
                }
            }
        };

        // The task is handed to PdfLoader, whose pendingTask future is what onDestroy cancels.
        taskRunner.loadPdf(this, task);

    }

    @Override
    public void onClick(View v) {

        if (v == saveButton) {

            // validate the data tab input
            InvoiceAddDataFragment fragment = dataFragment;
            boolean validData = true;
            try {
                // Checks stop at the first failure, which sets an error on that field and moves
                // focus to it.
                if (TextUtils.isEmpty(fragment.etInvoiceNum.getText().toString())) {
                    fragment.etInvoiceNum.setError(fragment.resources.getString(R.string.errorEmpty));
                    fragment.etInvoiceNum.requestFocus();
                    validData = false;
                } else {
                    String invoiceNum = fragment.etInvoiceNum.getText().toString();
                    // Optional letters, optional digits, an optional hyphen, then at least one
                    // digit: "INV-0001" and "17" match, while "INV 1" and "A-" do not.
                    if (!Pattern.compile("[a-zA-Z]*[0-9]*[-]?[0-9]+").matcher(invoiceNum).matches()) {
                        fragment.etInvoiceNum.setError(fragment.getString(R.string.msgInvoiceNo));
                        fragment.etInvoiceNum.requestFocus();
                        validData = false;
                    } else if (TextUtils.isEmpty(fragment.clientName.getText().toString())) {
                        fragment.clientName.setError(fragment.resources.getString(R.string.errorEmpty));
                        fragment.clientName.requestFocus();
                        validData = false;
                    } else if (TextUtils.isEmpty(fragment.createDateView.getText().toString())) {
                        fragment.createDateView.setError(fragment.resources.getString(R.string.errorEmpty));
                        fragment.createDateView.requestFocus();
                        validData = false;
                    } else if (fragment.invoice.getTimes().isEmpty()) {
                        fragment.timeTotalView.setError(fragment.resources.getString(R.string.errorEmpty));
                        fragment.timeTotalView.requestFocus();
                        validData = false;
                    } else if (fragment.invoice.getDueDate() != null
                            && !j00.d(fragment.invoice.getCreateDate(), fragment.invoice.getDueDate())) {
                        AlertUtil.showMessage(fragment.context,
                                fragment.resources.getString(R.string.errorInvoiceTime));
                        validData = false;
                    }
                }
            } catch (Exception e) {
                // An exception during the checks is only logged, and validData keeps whatever
                // value it had at that point.
                ErrorLogger.logException(e);
            }
            // The form is copied into the invoice even when validation fails, so the entered
            // values are not lost.
            fragment.saveFields();

            if (validData) {
                // check invoice
                boolean isInvoiceFileExist = (Boolean) AsyncTaskRunner.execute(new InvoicePdfExistsQuery(
                        new InvoiceRepository(this), invoice.getId(), NumberUtil.sanitizeFileName(invoice.getPdfFile())));
                if (isInvoiceFileExist) {
                    ConfirmDialog.show(this, R.string.invoice,
                            R.string.dlgOverwriteInvoiceConfirm,
                            new com.google.firebase.crashlytics.internal.concurrency.b_2(this));
                } else {
                    saveInvoice();
                }

            }

        } else if (v == deleteButton) {

            // Deletion happens only through the confirmation dialog, which is handed this
            // activity.
            DialogUtils.showDeleteConfirm(this,
                    new com.google.firebase.crashlytics.internal.concurrency.c_2(this));

        }
    }

}
