// Stand-in for the device's media provider (authority "media"), which is host code: it keeps its
// rows in memory and does only what the app's MediaStore calls need.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
    private final List<ContentValues> rows = new ArrayList<>();
    private long lastId;

    public boolean onCreate() {
        return true;
    }

    public Uri insert(Uri uri, ContentValues values) {
        ContentValues row = new ContentValues(values);
        row.put("_id", ++lastId);
        if (!row.containsKey("_data")) {
            row.put("_data", new File(getContext().getFilesDir(), "media-" + lastId + ".jpg").getPath());
        }
        rows.add(row);
        return ContentUris.withAppendedId(uri, lastId);
    }

    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = row(uri);
        if (row == null) {
            return 0;
        }
        row.putAll(values);
        return 1;
    }

    // Deletes the rows whose "_data" is the argument of the "_data=?" selection.
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int before = rows.size();
        // Ignores the uri and the selection text; the platform's provider applies the selection as
        // a WHERE clause on the table the uri names.
        rows.removeIf(row -> row.getAsString("_data").equals(selectionArgs[0]));
        return before - rows.size();
    }

    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = row(uri);
        if (row == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File(row.getAsString("_data")), ParcelFileDescriptor.parseMode(mode));
    }

    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Null here, where the platform's provider returns a cursor over the matching rows.
        return null;
    }

    public String getType(Uri uri) {
        return null;
    }

    private ContentValues row(Uri uri) {
        long id = ContentUris.parseId(uri);
        for (ContentValues row : rows) {
            if (row.getAsLong("_id") == id) {
                return row;
            }
        }
        return null;
    }
}
