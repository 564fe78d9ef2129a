/*
 * Decodes bitmaps from streams in two passes (bounds, then a sampled image), rotates them and
 * compresses them to bytes.
 */
package app.common.utilities.bitmaps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import com.salesforce.android.service.common.utilities.spatial.Size;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Bitmap decoding, rotation and compression.
 */
public class BitmapHelper {

    public Size decodeSize(InputStream stream) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the header and allocates no pixels, yet still advances the stream, so reset
        // the stream before decoding again.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(stream, null, options);
        return new Size(options.outWidth, options.outHeight);
    }

    public Bitmap decodeSampled(InputStream stream, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Zero or negative sizes become 1; a size of 4 turns a 4000x3000 image into 1000x750.
        options.inSampleSize = Math.max(sampleSize, 1);
        return BitmapFactory.decodeStream(stream, null, options);
    }

    public Bitmap rotate(Bitmap bitmap, int degrees) {
        // Zero returns the same instance; any other angle makes a new filtered bitmap, with width
        // and height swapped for 90 or 270.
        if (degrees == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
