package app.util;

import android.content.Context;
import android.database.Cursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * File helpers: copying files and streams, file names and extensions, and readable forms of the
 * folder URIs the user picks (a tree URI such as ".../tree/primary%3ADocuments" reads as
 * "/storage/emulated/0/Documents").
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean fileExists(String path) {
        return exists(path);
    }

    /**
     * True when the file is there and may be written.
     */
    public static boolean isWritable(String path) {
        return path != null && new File(path).canWrite();
    }

    /**
     * Makes the file's folder and removes an older file of that name, so it can be written anew.
     */
    public static void prepareFile(String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The last part of a path, after its last '/'.
     */
    public static String getFileName(String path) {
        if (path == null) {
            return "";
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static String formatNumber(int number) {
        return String.valueOf(number);
    }

    /**
     * The readable path of a stored folder URI or path; "" for none.
     */
    public static String getDisplayPath(String uriString) {
        if (uriString == null) {
            return "";
        }
        String decoded = Uri.decode(uriString);
        int tree = decoded.indexOf("/tree/");
        if (tree < 0) {
            return decoded;
        }
        // The tree's document id is "volume:relative/path"; a document inside the tree repeats it
        // after "/document/".
        String docId = decoded.substring(tree + "/tree/".length());
        int document = docId.indexOf("/document/");
        if (document >= 0) {
            String rest = docId.substring(document + "/document/".length());
            docId = docId.substring(0, document);
            if (rest.startsWith(docId)) {
                docId = rest;
            }
        }
        int colon = docId.indexOf(':');
        if (colon < 0) {
            return docId;
        }
        String volume = docId.substring(0, colon);
        String relative = docId.substring(colon + 1);
        String root = "primary".equals(volume) ? "/storage/emulated/0" : "/storage/" + volume;
        return relative.isEmpty() ? root : root + "/" + relative;
    }

    public static String getReadablePath(String uriString) {
        return getDisplayPath(uriString);
    }

    public static String uriToPath(String uriString) {
        return getDisplayPath(uriString);
    }

    public static String getDisplayName(String path) {
        return getDisplayPath(path);
    }

    /**
     * The name the content provider shows for the uri, else the uri's last path part.
     */
    public static String getDisplayPath(Context context, Uri uri) {
        String name = null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        if (name == null) {
            name = getFileName(uri.getPath());
        }
        return name;
    }

    /**
     * The extension of the uri's file name in lower case, without the dot; "" when it has none.
     */
    public static String getExtension(Context context, Uri uri) {
        String name = getDisplayPath(context, uri);
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return "";
        }
        return name.substring(dot + 1).toLowerCase(java.util.Locale.US);
    }

    /**
     * Writes the text as UTF-8 and closes the stream.
     */
    public static void writeString(OutputStream out, String text) throws IOException {
        try {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            out.flush();
        } finally {
            out.close();
        }
    }

    /**
     * Writes the file's bytes to the stream and closes both.
     */
    public static void copyFileTo(OutputStream out, String path) throws IOException {
        try (OutputStream target = out; InputStream in = new FileInputStream(path)) {
            copyStream(in, target);
        }
    }

    public static void writeToStream(OutputStream out, String path) throws IOException {
        copyFileTo(out, path);
    }

    public static void copyFile(String sourcePath, String targetPath) throws IOException {
        copyFile(new File(sourcePath), new File(targetPath));
    }

    /**
     * Copies source to target, then runs onCopied.
     */
    public static void copyFile(File source, File target, Runnable onCopied) throws IOException {
        copyFile(source, target);
        if (onCopied != null) {
            onCopied.run();
        }
    }

    public static void copy(File source, File target, Runnable onCopied) throws IOException {
        copyFile(source, target, onCopied);
    }

    /**
     * Copies the file at sourcePath over target (a restore writes the picked file over the
     * database).
     */
    public static void copy(File target, String sourcePath) throws IOException {
        copyFile(new File(sourcePath), target);
    }

    /**
     * Copies what the uri points at into the file at targetPath.
     */
    public static void copy(Context context, Uri source, String targetPath) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open " + source);
        }
        try (InputStream opened = in; OutputStream out = new FileOutputStream(targetPath)) {
            copyStream(opened, out);
        }
    }

    /**
     * The file's bytes, or null when it cannot be read.
     */
    public static byte[] readBytes(String path) {
        try {
            InputStream in = new FileInputStream(path);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try {
                copyStream(in, out);
            } finally {
                in.close();
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * True when the image's EXIF data says it is stored turned, so it must be rotated to show
     * upright.
     */
    public static boolean needsRotation(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            return orientation != ExifInterface.ORIENTATION_NORMAL
                    && orientation != ExifInterface.ORIENTATION_UNDEFINED;
        } catch (IOException e) {
            return false;
        }
    }

    private static void copyFile(File source, File target) throws IOException {
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copyStream(in, out);
        }
    }

    private static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) > 0) {
            out.write(buffer, 0, read);
        }
        out.flush();
    }
}
