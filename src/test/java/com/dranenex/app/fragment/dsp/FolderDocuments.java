/*
 * Serves the files of one local folder through the documents provider protocol, so code using
 * DocumentFile and DocumentsContract can list, open, create and delete them. install stores the
 * folder in a static field and registers the provider under test.documents. tree and document
 * build the URIs that tests hand back as picker results. query, openFile and call then map each
 * document id onto a file of that folder. The folder must be installed before any of these calls,
 * and every instance shares it.
 */
package com.dranenex.app.fragment.dsp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * The system's storage documents provider, as the file pickers hand it to the app: the documents
 * are the files of one folder on this machine (document id = file name, "root" = the folder).
 * It answers the queries, opens and calls that DocumentFile and DocumentsContract make.
 */
public class FolderDocuments extends ContentProvider {
    static final String AUTHORITY = "test.documents";
    static File folder;

    public static void install(File dir) {
        folder = dir;
        // Registers a provider instance under the authority, so resolver calls on test.documents
        // URIs reach it.
        Robolectric.setupContentProvider(FolderDocuments.class, AUTHORITY);
    }

    /** The folder, as ACTION_OPEN_DOCUMENT_TREE returns it. */
    public static Uri tree() {
        return DocumentsContract.buildTreeDocumentUri(AUTHORITY, "root");
    }

    /** One file of the folder, as ACTION_GET_CONTENT returns it. */
    static Uri document(String name) {
        return DocumentsContract.buildDocumentUri(AUTHORITY, name);
    }

    private static File file(String id) {
        // The id "root" is the folder itself; any other id is taken as a file name inside it.
        return "root".equals(id) ? folder : new File(folder, id);
    }

    /**
     * Fills only the columns the caller asked for, in the caller's order, and leaves unknown ones
     * null. A projection of id and display name gives just [id, name].
     */
    private static void row(MatrixCursor cursor, String[] projection, String id) {
        File f = file(id);
        Object[] values = new Object[projection.length];
        for (int i = 0; i < projection.length; i++) {
            switch (projection[i]) {
                case Document.COLUMN_DOCUMENT_ID: values[i] = id; break;
                case Document.COLUMN_DISPLAY_NAME: values[i] = f.getName(); break;
                case Document.COLUMN_SIZE: values[i] = f.length(); break;
                case Document.COLUMN_LAST_MODIFIED: values[i] = f.lastModified(); break;
                // Every document reports write and delete support.
                case Document.COLUMN_FLAGS: values[i] = Document.FLAG_SUPPORTS_WRITE | Document.FLAG_SUPPORTS_DELETE; break;
                case Document.COLUMN_MIME_TYPE:
                    // Files report application/octet-stream whatever their extension, so only the
                    // name tells a .wav from a .roco.
                    values[i] = f.isDirectory() ? Document.MIME_TYPE_DIR : "application/octet-stream";
                    break;
                default: values[i] = null;
            }
        }
        cursor.addRow(values);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // A null projection falls back to id, display name and size.
        if (projection == null) {
            projection = new String[]{Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME, Document.COLUMN_SIZE};
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        // A children query gets one row per entry of the folder; any other URI gets the single row
        // of its own document.
        if ("children".equals(uri.getLastPathSegment())) {
            for (String name : folder.list()) {
                row(cursor, projection, name);
            }
        } else {
            row(cursor, projection, DocumentsContract.getDocumentId(uri));
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // The mode string is parsed into open flags. A missing file fails with
        // FileNotFoundException from the open.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Create and delete calls pass their target URI in the extras.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        Bundle out = new Bundle();
        if ("android:createDocument".equals(method)) {
            String name = extras.getString(Document.COLUMN_DISPLAY_NAME);
            try {
                // The display name becomes the file name. If the file already exists,
                // createNewFile returns false and the URI of the existing file is returned all the
                // same.
                new File(folder, name).createNewFile();
            } catch (IOException e) {
                // An I/O failure returns null instead of a bundle.
                return null;
            }
            // The new document's id is its name, built under the tree URI the caller passed.
            out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, name));
        } else if ("android:deleteDocument".equals(method)) {
            file(DocumentsContract.getDocumentId(uri)).delete();
        }
        // Deletes and any other method get an empty bundle.
        return out;
    }

    @Override
    public String getType(Uri uri) {
        return "application/octet-stream";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
