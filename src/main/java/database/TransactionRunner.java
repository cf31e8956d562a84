package database;

import android.database.sqlite.SQLiteDatabase;

import app.db.DatabaseHelper;
import app.task.AsyncTaskRunner;

/**
 * Runs a data task or query on the calling thread inside one transaction of the shared
 * connection: committed when it returns, rolled back when it throws.
 */
public final class TransactionRunner {

    private TransactionRunner() {
    }

    /** Runs the query in a transaction and returns its result. */
    public static Object callInTransaction(AsyncTaskRunner.Query<?> query) {
        SQLiteDatabase db = new DatabaseHelper().getDatabase();
        db.beginTransaction();
        try {
            Object result = query.execute();
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /** Runs a data task (written as run or execute) in a transaction. */
    public static void runInTransaction(app.core.TaskRunner.Task task) {
        SQLiteDatabase db = new DatabaseHelper().getDatabase();
        db.beginTransaction();
        try {
            task.execute();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Runs the task in a transaction. */
    public static void runInTransaction(AsyncTaskRunner.Task<?> task) {
        SQLiteDatabase db = new DatabaseHelper().getDatabase();
        db.beginTransaction();
        try {
            task.run();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
