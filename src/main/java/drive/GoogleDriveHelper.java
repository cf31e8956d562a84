package drive;

import android.accounts.Account;
import android.content.Context;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.FileContent;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.util.Collections;

/**
 * Drive v3 calls of the backup: find or create the backup folder and upload a file into it, as
 * the signed-in account (drive.file scope).
 */
public final class GoogleDriveHelper {

    public static final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    public final Drive drive;

    public GoogleDriveHelper(Context context, Account account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context,
                Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account);
        drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setApplicationName(context.getPackageName())
                .build();
    }

    /** The id of a folder with this name that is not in the trash, or null when there is none. */
    public String findFolderId(String folderName) throws IOException {
        String query = "mimeType='" + FOLDER_MIME_TYPE + "' and name='"
                + folderName.replace("\\", "\\\\").replace("'", "\\'") + "' and trashed=false";
        FileList result = drive.files().list()
                .setQ(query)
                .setSpaces("drive")
                .setFields("files(id, name)")
                .execute();
        if (result.getFiles() == null || result.getFiles().isEmpty()) {
            return null;
        }
        return result.getFiles().get(0).getId();
    }

    /** Creates a folder with this name at the top of the drive and returns its id. */
    public String createFolder(String folderName) throws IOException {
        File metadata = new File()
                .setName(folderName)
                .setMimeType(FOLDER_MIME_TYPE);
        return drive.files().create(metadata).setFields("id").execute().getId();
    }

    /** Uploads the file at localPath into the folder under fileName and returns the new file's id. */
    public String uploadFile(String localPath, String fileName, String folderId) throws IOException {
        File metadata = new File()
                .setName(fileName)
                .setParents(Collections.singletonList(folderId));
        FileContent content = new FileContent("application/octet-stream", new java.io.File(localPath));
        return drive.files().create(metadata, content).setFields("id").execute().getId();
    }
}
