package app.format;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.DocumentsContract;

import com.dormevo.time.R;

import java.util.Locale;

/**
 * Intent helper.
 */
public class IntentHelper {

    /** Tells the calling screen that the data changed: the activity's result becomes OK. */
    public static void notifyDataChanged(Activity activity) {
        activity.setResult(Activity.RESULT_OK, new Intent());
    }

    /**
     * Open the system document picker.
     *
     * @param activity activity .
     * @param uri      the initial uri.
     */
    public static void openDocument(Activity activity, String uri) {
        Intent target = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        target.addCategory(Intent.CATEGORY_OPENABLE);
        target.setType("*/*");
        // Without a uri the picker opens at its default location; the extra is honored from API
        // 26.
        if (uri != null) {
            target.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
        }
        // The result comes back to onActivityResult with request code 202; openDocumentTree uses
        // 201.
        activity.startActivityForResult(target, 202);
    }

    /**
     * Open the system directory picker.
     *
     * @param activity activity .
     * @param uri      the initial uri.
     */
    public static void openDocumentTree(Activity activity, String uri) {
        Intent target = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        if (uri != null) {
            target.putExtra(DocumentsContract.EXTRA_INITIAL_URI, Uri.parse(uri));
        }
        // Request code 201 tells the directory result apart from the file picker's 202.
        activity.startActivityForResult(target, 201);
    }

    /**
     * Send the feedback email with app and device information.
     *
     * @param context    context.
     * @param strSub     email subject.
     * @param additional additional info.
     */
    public static void sendFeedbackEmail(Context context, String strSub, String additional) {
        String deviceInfo = "";

        // This lookup is outside the try, so a missing string resource throws here.
        String[] recipients = new String[]{context.getString(R.string.companyEmail)};
        // On failure deviceInfo stays empty and the email is still sent.
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            deviceInfo = context.getString(R.string.appName)
                    + " " + pi.versionName + "\n"
                    + android.os.Build.MODEL + " "
                    + android.os.Build.VERSION.SDK_INT + ", "
                    + additional
                    + "\napp:" + Locale.getDefault()
                    + ", sys:" + Resources.getSystem().getConfiguration().locale + "\n";
            deviceInfo = "\n\n App information \n"
                    + "--------------------------\n"
                    + deviceInfo
                    + "--------------------------\n\n";
        } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            CrashReporter.logException(e);
        }
        IntentHelper.sendEmail(context, recipients,
                strSub, deviceInfo);
    }

    /**
     * Send the email with app and device information.
     *
     * @param context        context.
     * @param recipients     recipients.
     * @param subject        email subject.
     * @param deviceInfoText additional info.
     */
    public static void sendEmail(Context context, String[] recipients, String subject,
                                 String deviceInfoText) {

        // The mailto selector limits the chooser to email apps while the ACTION_SEND intent
        // carries the extras.
        Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
        selectorIntent.setData(Uri.parse("mailto:"));

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, deviceInfoText);
        emailIntent.setSelector(selectorIntent);
        Intent chooser = Intent.createChooser(emailIntent, context.getString(R.string.email));
        context.startActivity(chooser);

    }


    /**
     * Open the system Intent to share the database file.
     *
     * @param activity       activity.
     * @param externalFileUri The URI to the file which matches FileProvider.
     */
    public static void shareDatabaseFile(Activity activity, Uri externalFileUri, String email) {
        // Construct an intent to share the file.
        Intent intent = new Intent(Intent.ACTION_SEND);
        // Single recipient taken from the email argument.
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        // The subject resource is a format string that takes the app name.
        intent.putExtra(Intent.EXTRA_SUBJECT, String.format(
                activity.getString(R.string.emailSubjectDatabase),
                activity.getString(R.string.app_name)));
        intent.putExtra(Intent.EXTRA_STREAM, externalFileUri);
        intent.setDataAndType(externalFileUri, "application/octet-stream");
        // Grant temporary read permission to the content URI.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // setFlags replaced any earlier flags, so read access is the only grant.
        activity.startActivity(intent);
    }

    /** Opens the tag edit screen for tag, for result (request code 17). */
    public static void openTag(Activity activity, com.dormevo.nonsync.bean.Tag tag) {
        Intent intent = new Intent(activity, com.dormevo.time.TagAddActivity.class);
        intent.putExtra("bean", tag);
        activity.startActivityForResult(intent, 17);
    }

    /** Opens the description screen: editing description (action 2), or adding when it is null. */
    public static void editDescription(Activity activity, com.dormevo.time.bean.Description description) {
        Intent intent = new Intent(activity, com.dormevo.time.DescriptionAddActivity.class);
        if (description != null) {
            intent.putExtra("action_type", 2);
            intent.putExtra("description", description);
        }
        activity.startActivity(intent);
    }

    /** Opens the expense category screen for category, or for a new one when it is null. */
    public static void openExpenseCategory(Activity activity, com.dormevo.time.bean.ExpenseCategory category) {
        Intent intent = new Intent(activity, com.dormevo.time.ExpenseCategoryAddActivity.class);
        if (category != null) {
            intent.putExtra("bean", category);
        }
        activity.startActivity(intent);
    }

    /** Opens the premium hour screen: editing premiumHour (action 2), or adding when it is null. */
    public static void startPremiumHour(Activity activity, com.dormevo.time.bean.PremiumHour premiumHour) {
        Intent intent = new Intent(activity, com.dormevo.time.PremiumHourAddActivity.class);
        if (premiumHour != null) {
            intent.putExtra("action_type", 2);
            intent.putExtra("premiumHour", premiumHour);
        }
        activity.startActivity(intent);
    }

    /** Opens a time entry for editing; the edit screen reports back with request code 10. */
    public static void openTime(Activity activity, com.dormevo.time.bean.Time time) {
        app.export.Navigator.openWorkTimeAdd(activity, time, null, 2, true);
    }

    /** Opens the summary screen of a client, reusing one already in the task. */
    public static void openClient(Activity activity, com.dormevo.time.bean.Client client) {
        Intent intent = new Intent();
        intent.setClass(activity, com.dormevo.time.ClientSummaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bean", client);
        activity.startActivity(intent);
    }

    /** Opens the PDF viewer of the invoice with id invoiceId. */
    public static void openInvoicePdf(Activity activity, long invoiceId) {
        app.nav.IntentNavigator.launchInvoiceViewer(activity, invoiceId);
    }

    /** Opens the invoice editor for the invoice with id invoiceId. */
    public static void openInvoice(Activity activity, long invoiceId) {
        app.nav.IntentNavigator.launchInvoiceAdd(activity, invoiceId);
    }

    /** Opens the summary screen of a project, reusing one already in the task. */
    public static void startProject(Activity activity, com.dormevo.time.bean.Project project) {
        Intent intent = new Intent();
        intent.setClass(activity, com.dormevo.time.ProjectSummaryActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("bean", project);
        activity.startActivity(intent);
    }

    /** Opens an archived project in the project edit screen, as the archive list does. */
    public static void startArchivedProject(Activity activity, com.dormevo.time.bean.Project project) {
        app.nav.IntentNavigator.startAddProject(activity, project);
    }

    /** Opens the project edit screen for a new project (the add button of the project list). */
    public static void addProject(Activity activity) {
        app.nav.IntentNavigator.startAddProject(activity, null);
    }

    /** Opens the project edit screen for a new project (the add item of the project list menu). */
    public static void startMenuAdd(Activity activity) {
        addProject(activity);
    }

    /** Opens the credit list of retainer's client; the screen reads retainer from the "bean" extra. */
    public static void openInvoiceCredits(Activity activity, com.dormevo.time.bean.InvoiceRetainer retainer) {
        Intent intent = new Intent(activity, com.dormevo.time.InvoiceCreditListActivity.class);
        intent.putExtra("bean", retainer);
        activity.startActivity(intent);
    }
}
