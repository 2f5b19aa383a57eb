/*
 * Keeps media rows and files in memory for the share tests. Each insert takes the next id and
 * names a file under folder, openFile opens that file in the requested mode, and getType answers
 * from the stored row. The tests read files and rows directly to see what the app saved; query,
 * delete and update do nothing.
 */
package com.qualarel.game.pixel.share;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's media store (authority "media") for the tests: insert makes a row and names a file
 * for it in a temporary folder, openFile opens that file. Robolectric has no media provider.
 */
public class DeviceMediaStore extends ContentProvider {
    /**
     * Insertion order is kept, so iterating gives the first saved file first.
     */
    final Map<Uri, File> files = new LinkedHashMap<>();
    final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    /**
     * Set by the test after the provider is registered; it must be set before the first insert.
     */
    File folder;
    private long nextId;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, ++nextId);
        // Only the path is recorded here; the file appears when the app opens it for writing
        // through openFile.
        files.put(item, new File(folder, nextId + "_" + values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME)));
        // Copied so later changes to the caller's values don't reach the stored row.
        rows.put(item, new ContentValues(values));
        return item;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = files.get(uri);
        // A uri that insert never returned throws FileNotFoundException.
        if (file == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        ContentValues row = rows.get(uri);
        return row == null ? null : row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
