package app.chat.transfer;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Finds readable images in the device's media store
 */
class ImageQuery {

    /**
     * Locate a readable image on disk
     * @param cursor cursor to read from
     * @return first readable result
     * @throws FileNotFoundException if no readable images are found
     */
    Uri findFirstReadable(Cursor cursor) throws FileNotFoundException {
        // Expects a non-empty cursor, as queryImages guarantees. The loop stops at the first
        // readable file or after the last row; in the second case file is the last row's file,
        // hence the recheck below. The cursor is closed either way.
        cursor.moveToFirst();
        Uri uri;
        File file;
        try {
            do {
                uri = getUri(cursor);
                file = getFile(cursor);
            } while (!file.canRead() && cursor.moveToNext());
        } finally {
            cursor.close();
        }
        if (!file.exists() || !file.canRead()) throw new FileNotFoundException();
        return uri;
    }

    /**
     * Fetch a cursor to all images found in device storage
     * @param resolver content resolvers knows how to query media store
     * @return cursor pointing at all images found
     * @throws FileNotFoundException if querying images fails
     */
    Cursor queryImages(ContentResolver resolver) throws FileNotFoundException {
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN};

        // Sorted newest first by DATE_TAKEN, so the first readable row is the most recent photo.
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_TAKEN+" DESC");
        // An empty result is closed here so the caller never receives a cursor with no rows.
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) cursor.close();
            throw new FileNotFoundException();
        }
        return cursor;
    }

    private File getFile(Cursor cursor) {
        return new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
    }

    private Uri getUri(Cursor cursor) {
        int columnId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,  columnId);
    }
}
