/*
 * Reads the image at the source URI and decodes it once into a downsampled, optionally rotated
 * bitmap, wrapped in an ImageThumbnail together with the source options. execute opens the stream,
 * maps it through createDecoder and pipes the result to the emitter before completing it. The
 * sample factor is the image height divided by the thumbnail height, which the builder takes from
 * a dimension resource when none is set and requires to be positive.
 */
package app.chat.transfer.image;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;

import app.chat.ChatResources;
import app.chat.transfer.model.ImageSource;
import app.chat.transfer.model.ImageThumbnail;
import app.common.async.AsyncEmitter;
import app.common.functional.ValueMapper;
import app.common.jobs.Job;
import app.common.utilities.bitmaps.BitmapHelper;
import app.common.utilities.streams.InputStreamHelper;
import app.common.validation.ArgumentChecks;

import com.salesforce.android.service.common.utilities.spatial.Size;

import java.io.InputStream;

/**
 * Loads an image as a thumbnail and attempts to keep the file small for display.
 */
public class ThumbnailLoader implements Job<ImageThumbnail> {
    private final ImageSource options;
    /**
     * Target height in pixels; build requires it to be above 0, so calculateSampleSize never
     * divides by zero.
     */
    private final int thumbnailHeight;
    private final ContentResolver contentResolver;
    private final InputStreamHelper streamLoader;
    private final BitmapHelper bitmapCodec;

    @Override
    public void execute(AsyncEmitter<ImageThumbnail> emitter) {
        streamLoader.open(contentResolver, options.getUri())
                .map(createDecoder())
                .pipeTo(emitter);

        emitter.complete();
    }

    /**
     * For a 1080-pixel-high image and a 300-pixel target the factor is 3, with the fractional 3.6
     * dropped.
     */
    int calculateSampleSize(Size size, int thumbnailHeight) {
        // Ratio of the height to the target height. For example, 3000 / 200 gives 15. It
        // yields 0 when the height is below thumbnailHeight.
        return (int) Math.floor(size.getHeight() / thumbnailHeight);
    }

    ValueMapper<InputStream, ImageThumbnail> createDecoder() {
        return new ValueMapper<InputStream, ImageThumbnail>() {
            @Override
            public ImageThumbnail apply(InputStream stream) {
                Bitmap bitmap;
                try {
                    // Marked so the single rewind after decodeSize can return to the start; the
                    // read limit is the bytes reported available.
                    stream.mark(streamLoader.availableBytes(stream));
                    Size size = bitmapCodec.decodeSize(stream);
                    streamLoader.reset(stream);
                    int sampleSize = calculateSampleSize(size, thumbnailHeight);
                    // Unlike JpegImageLoader there is one pass and no size check on the result.
                    bitmap = bitmapCodec.decodeSampled(stream, sampleSize);
                } finally {
                    // The stream is closed before rotation, which only needs the decoded bitmap;
                    // it is also closed if decoding throws.
                    streamLoader.close(stream);
                }
                if (options != null && options.getOrientation() != null) {
                    bitmap = bitmapCodec.rotate(bitmap, options.getOrientation().getDegrees());
                }

                return new ImageThumbnail(options, bitmap);
            }
        };
    }

    private ThumbnailLoader(Builder builder) {
        this.options = builder.options;
        this.thumbnailHeight = builder.thumbnailHeight;
        this.contentResolver = builder.contentResolver;
        this.streamLoader = builder.streamLoader;
        this.bitmapCodec = builder.bitmapCodec;
    }

    /**
     * Builds a configured {@link ThumbnailLoader}.
     */
    public static class Builder {
        private Context context;
        private ImageSource options;
        private Integer thumbnailHeight;
        private ContentResolver contentResolver;
        private InputStreamHelper streamLoader;
        private BitmapHelper bitmapCodec;

        public ThumbnailLoader build() {
            ArgumentChecks.checkNotNull(context);
            ArgumentChecks.checkNotNull(options);

            if (thumbnailHeight == null) {
                // The default is the dimension resource ChatResources.chatImageThumbnailHeight
                // converted to a pixel size.
                thumbnailHeight = context.getResources().getDimensionPixelSize(ChatResources.chatImageThumbnailHeight);
            }

            if (contentResolver == null) {
                contentResolver = context.getContentResolver();
            }

            if (streamLoader == null) {
                streamLoader = new InputStreamHelper();
            }

            if (bitmapCodec == null) {
                bitmapCodec = new BitmapHelper();
            }

            // Checked after the default is filled in, so a zero or negative resource value fails
            // here as well as a bad value set directly.
            ArgumentChecks.checkArgument(thumbnailHeight > 0, "The dimension resource 'chat_image_thumbnail_height' must be defined and greater than 0dp.");

            return new ThumbnailLoader(this);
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
