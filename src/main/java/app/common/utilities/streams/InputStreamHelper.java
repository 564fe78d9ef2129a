/*
 * Wraps ContentResolver streams in a buffer and turns their IOExceptions into failed results, zero
 * counts, unchecked exceptions or silence.
 */
package app.common.utilities.streams;

import android.content.ContentResolver;
import android.net.Uri;

import app.common.async.AsyncResult;
import app.common.async.BasicAsyncResult;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens content streams (buffered, so they can be marked and reset) and wraps their IOExceptions.
 */
public class InputStreamHelper {

    public AsyncResult<InputStream> open(ContentResolver resolver, Uri uri) {
        try {
            InputStream stream = resolver.openInputStream(uri);
            // openInputStream can return null instead of throwing, so that case becomes the same
            // kind of failed result.
            if (stream == null) return BasicAsyncResult.failed(new IOException("Unable to open " + uri));
            // The result is already settled when returned, so handlers added later still receive
            // the stream.
            return BasicAsyncResult.<InputStream>immediate(new BufferedInputStream(stream));
        } catch (IOException e) {
            return BasicAsyncResult.failed(e);
        }
    }

    public int availableBytes(InputStream stream) {
        try {
            return stream.available();
        } catch (IOException e) {
            // A failed query reads as zero, the same as an empty stream.
            return 0;
        }
    }

    public void reset(InputStream stream) {
        try {
            stream.reset();
        } catch (IOException e) {
            // Fails unchecked when there is no valid mark to go back to.
            throw new IllegalStateException(e);
        }
    }

    public void close(InputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
