/*
 * Runs one WorkManager job that copies the app's timetracker.db database to a dated file in the
 * cache directory and uploads it to a Drive folder named after the package. doWork first records
 * the attempt in shared preferences. It then needs a signed-in account with the drive.file and
 * email scopes and a BackupClient set beforehand, or it fails without retrying. When a step fails,
 * getErrorMessage turns the exception into a message, BackupStatus saves it, and
 * buildFailureResult maps it to failure or retry. The cached copy is deleted whatever the outcome.
 */
package com.dormevo.backup;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.dormevo.time.R;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.json.GoogleJsonError;
import com.google.api.client.googleapis.json.GoogleJsonResponseException;

import client.BackupClient;

import drive.BackupStatus;
import drive.GoogleDriveHelper;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;

import util.BillingLogger;
import app.util.FileUtils;

public class GoogleDriveBackupWorker extends Worker {

    public GoogleDriveBackupWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * This must be assigned before the job runs, or doWork saves an error and fails instead of
     * retrying. Because it is static, one instance serves every worker in the process.
     */
    public static BackupClient backupClient;

    public interface BackupCallback {

    }

    @Override
    @NonNull
    public Result doWork() {
        // Read is_manual from inputData
        boolean isManual = getInputData().getBoolean("is_manual", false);
        // This is zero on the first run and WorkManager raises it on each retry. It is stored with
        // the attempt time and an empty error before any check can fail.
        int retryCount = getRunAttemptCount();
        Context context = getApplicationContext();
        // Reset backup status
        context.getApplicationContext().getSharedPreferences("drive_backup_status",
                Context.MODE_PRIVATE).edit()
                        .putLong("last_attempt", System.currentTimeMillis())
                        .putInt("retry_count", retryCount)
                        .putString("error", "")
                        .apply();
        // Check sign in of google drive

        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(context);
        // Each of these conditions is a setup problem that a retry cannot change, so the job fails
        // without asking buildFailureResult.
        if (googleSignInAccount == null || googleSignInAccount
                .getAccount() == null || !googleSignInAccount.getGrantedScopes().containsAll(
                        new HashSet<>(Arrays.asList(new Scope("https://www.googleapis.com/auth/drive.file"),
                                new Scope("email"))))) {
            String errorMessage = context.getString(R.string.msgErrorGoogleAccount);
            BackupStatus.saveError(context, errorMessage);
            // Don't retry setup errors
            return Result.failure();
        }

        if (backupClient == null) {
            Log.e("GoogleDriveBackupWorker", "BackupClient not initialized");
            BackupStatus.saveError(context, "BackupClient not initialized");
            return Result.failure();
        }

        Calendar calendar = Calendar.getInstance();
        // The name holds only the day, formatted in Locale.US, so every run on the same day uses
        // the same cache and upload name.
        String destinationFileName =
                "timetracker_" + new SimpleDateFormat("yyyy_MM_dd", Locale.US)
                        .format(calendar.getTime()) + "_auto_database.db";
        File cacheFile = new File(context.getCacheDir(), destinationFileName);

        try {
            // prepare runs before the copy, and afterCopy is passed to copyFile as its callback.
            backupClient.prepare(context);
            File databaseFile = context.getDatabasePath("timetracker.db");
            FileUtils.copyFile(databaseFile, cacheFile, backupClient::afterCopy);
            // A missing or empty copy becomes an IOException, so it goes through the same error
            // handling as a failed upload.
            if (!cacheFile.isFile() || cacheFile.length() == 0) {
                throw new IOException(context.getString(R.string.msgErrorDatabaseNotExit));
            }
            GoogleDriveHelper driveHelper = new GoogleDriveHelper(context,
                    googleSignInAccount.getAccount());
            final String packageName = context.getPackageName();
            // The folder is created only when the lookup finds none, so repeated runs reuse one
            // folder.
            String folderId = driveHelper.findFolderId(packageName);
            if (folderId == null) {
                folderId = driveHelper.createFolder(packageName);
            }
            driveHelper.uploadFile(cacheFile.getAbsolutePath(), destinationFileName,
                    folderId);
            BackupStatus.saveSuccess(context, destinationFileName);
            return Result.success();

        } catch (IOException e) {
            // Both catch blocks behave the same: they save the message and let buildFailureResult
            // choose between retry and failure.
            Log.e("GoogleDriveBackupWorker", "Backup failed with IOException: " + e.getMessage(),
                    e);
            String errorMessage = getErrorMessage(e);
            BackupStatus.saveError(context, errorMessage);

            return buildFailureResult(errorMessage, isManual, e);
        } catch (Exception e) {
            Log.e("GoogleDriveBackupWorker",
                    "Backup failed with Exception: " + e.getMessage(),
                    e);
            String errorMessage = getErrorMessage(e);
            BackupStatus.saveError(context, errorMessage);
            return buildFailureResult(errorMessage, isManual, e);
        } finally {
            if (cacheFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                cacheFile.delete();
            }
        }
    }

    /**
     * A manual run fails at once and puts the message under error_message for the caller. A
     * scheduled run retries while the attempt count is below 3: attempts 0, 1 and 2 retry and
     * attempt 3 fails, so the job runs at most four times. Non-network errors are logged only when
     * the job gives up.
     */
    public final Result buildFailureResult(String errorMessage, boolean isManual, Exception e) {
        if (isManual) {
            // Manual backup: fail immediately with the error message
            if (!isNetworkError(e)) {
                BillingLogger.logException(e);
            }
            Data outputData = new Data.Builder().putString("error_message", errorMessage).build();
            return Result.failure(outputData);
        } else {
            // Scheduled backup: Retry if count < 3
            if (getRunAttemptCount() < 3) {
                return Result.retry();
            } else {
                // Max retries reached
                if (!isNetworkError(e)) {
                    BillingLogger.logException(e);
                }
                return Result.failure();
            }
        }
    }

    /**
     * Walks the cause chain recursively and returns true if any link is an unknown-host, connect
     * or socket-timeout exception. The cause != t check stops at a throwable that lists itself as
     * its cause.
     */
    public static boolean isNetworkError(Throwable t) {
        if (t instanceof UnknownHostException || t instanceof ConnectException || t instanceof SocketTimeoutException) {
            return true;
        }
        Throwable cause = t.getCause();
        if (cause != null && cause != t) {
            return isNetworkError(cause);
        }
        return false;
    }

    /**
     * A Drive error whose details list any storageQuotaExceeded reason gets the localized
     * drive-full string. Otherwise the localized message is used, or the class simple name when
     * that message is null or empty. For example, a NullPointerException with no message yields
     * "NullPointerException".
     */
    public final String getErrorMessage(Exception e) {
        Context _context = getApplicationContext();
        if (e instanceof GoogleJsonResponseException response) {
            GoogleJsonError error = response.getDetails();
            if (error != null && error.getErrors() != null) {
                for (GoogleJsonError.ErrorInfo info : error.getErrors()) {
                    if ("storageQuotaExceeded".equals(info.getReason())) {
                        return _context.getString(R.string.msgErrorGoogleDriveFull);
                    }
                }

            }
        }
        String genericMessage = e.getLocalizedMessage();
        if (genericMessage == null || genericMessage.isEmpty()) {
            genericMessage = e.getClass().getSimpleName();
        }
        return genericMessage;
    }
}
