/*
 * Reads the image at the source URI through the content resolver and turns it into a JPEG
 * FileUpload no larger than about 2.3 MiB. execute opens the stream, maps it with the decoder from
 * createDecoder, pipes the result to the emitter and then completes the emitter. The decoder reads
 * the image size, picks a starting power-of-two sample exponent with calculateInSampleSize, and
 * re-decodes, rotates and compresses at a doubling sample factor until isTooLarge accepts the
 * bytes.
 */
package app.chat.transfer.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import app.chat.transfer.model.FileUpload;
import app.chat.transfer.model.ImageSource;
import app.common.async.AsyncEmitter;
import app.common.functional.ValueMapper;
import app.common.jobs.Job;
import app.common.utilities.bitmaps.BitmapHelper;
import app.common.utilities.streams.InputStreamHelper;
import app.common.validation.ArgumentChecks;

import com.salesforce.android.service.common.utilities.spatial.Size;

import java.io.InputStream;

/**
 * Loads an image as a file upload and attempts to keep the file small enough to be sent.
 */
public class JpegImageLoader implements Job<FileUpload> {
    private final ImageSource options;
    private final ContentResolver contentResolver;
    private final InputStreamHelper streamLoader;
    private final BitmapHelper bitmapCodec;

    @Override
    public void execute(AsyncEmitter<FileUpload> emitter) {
        streamLoader.open(contentResolver, options.getUri())
                .map(createDecoder())
                .pipeTo(emitter);

        emitter.complete();
    }

    /**
     * Estimates the log2 sample exponent from four bytes per pixel divided by an assumed 8x JPEG
     * ratio and the limit. For 4000x3000: 48,000,000 / 8 / 2,411,724.8 ≈ 2.49, log2 ≈ 1.32,
     * truncated to 1, so the first pass samples by 2; a ratio below 1 gives a negative log that is
     * clamped to 0.
     */
    int calculateInSampleSize(Size size) {
        final double uncompressedBytes = size.getWidth() * size.getHeight() * 4.0;

        // 2.3 Mb
        final double internalAPILimit = 2.3 * 1024 * 1024;
        final double compressionFactor = 8;

        return (int) Math.max(Math.log(uncompressedBytes / compressionFactor / internalAPILimit) / Math.log(2), 0);
    }

    boolean isTooLarge(byte[] bytes) {
        // 2.3 Mb
        final double internalAPILimit = 2.3 * 1024 * 1024;
        // The limit works out to 2,411,724.8 bytes, so 2,411,724 bytes passes and 2,411,725
        // triggers another pass.
        return bytes.length > internalAPILimit;
    }

    ValueMapper<InputStream, FileUpload> createDecoder() {
        return new ValueMapper<InputStream, FileUpload>() {
            @Override
            public FileUpload apply(InputStream stream) {
                try {
                    // The mark lets each pass rewind to the stream start; its read limit is three
                    // times the bytes reported available.
                    stream.mark(streamLoader.availableBytes(stream) * 3);
                    Size size = bitmapCodec.decodeSize(stream);
                    int inSampleSize = calculateInSampleSize(size);
                    Bitmap bitmap;
                    byte[] bytes;
                    // Re-decode at half the resolution each pass until the JPEG fits under the limit.
                    do {
                        // Rewinds past the header bytes decodeSize consumed, and past the previous
                        // pass's reads on later passes.
                        streamLoader.reset(stream);
                        // Post-increment uses the current exponent and then raises it, so in the
                        // 4000x3000 case the factors run 2, 4, 8.
                        bitmap = bitmapCodec.decodeSampled(stream, (int) Math.pow(2, inSampleSize++));
                        if (options != null && options.getOrientation() != null) {
                            bitmap = bitmapCodec.rotate(bitmap, options.getOrientation().getDegrees());
                        }
                        // Quality stays at 100, so only the sample factor shrinks the output;
                        // rotation happens first so the measured bytes are the ones sent.
                        bytes = bitmapCodec.compress(bitmap, Bitmap.CompressFormat.JPEG, 100);
                    } while (isTooLarge(bytes));
                    return new FileUpload(bytes, "image/jpg");
                } finally {
                    // Closes the stream whether decoding returns or throws.
                    streamLoader.close(stream);
                }
            }
        };
    }

    private JpegImageLoader(Builder builder) {
        this.options = builder.options;
        this.contentResolver = builder.contentResolver;
        this.streamLoader = builder.streamLoader;
        this.bitmapCodec = builder.bitmapCodec;
    }

    /**
     * Builds a configured {@link JpegImageLoader}.
     */
    public static class Builder {
        private Context context;
        private ImageSource options;
        private ContentResolver contentResolver;
        private InputStreamHelper streamLoader;
        private BitmapHelper bitmapCodec;

        /**
         * context and options are required; when unset, the resolver comes from the context and
         * the helpers are new instances.
         */
        public JpegImageLoader build() {
            ArgumentChecks.checkNotNull(context);
            ArgumentChecks.checkNotNull(options);

            if (contentResolver == null) {
                contentResolver = context.getContentResolver();
            }

            if (streamLoader == null) {
                streamLoader = new InputStreamHelper();
            }

            if (bitmapCodec == null) {
                bitmapCodec = new BitmapHelper();
            }

            return new JpegImageLoader(this);
        }

        public Builder setOptions(ImageSource options) {
            this.options = options;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }
    }

}
