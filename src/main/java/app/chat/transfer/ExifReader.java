package app.chat.transfer;

import android.media.ExifInterface;

import com.salesforce.android.service.common.utilities.spatial.Orientation;

import sdk.service.android.common.core.utilities.logging.ServiceLogger;
import sdk.service.android.common.core.utilities.logging.ServiceLogging;

import java.io.IOException;

/**
 * Reads a photos metadata to calculate its rotation
 */
class ExifReader {
    private static final ServiceLogger log = ServiceLogging.getLogger(ExifReader.class);

    private final ExifInterfaceLoader loader;

    /**
     * Only the three plain rotation values are mapped; every other orientation, including normal,
     * undefined and mirrored values, becomes NORMAL.
     */
    Orientation orientationToRotation(int orientation) {
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return Orientation.ROTATE_90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return Orientation.ROTATE_180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return Orientation.ROTATE_270;
        }
        return Orientation.NORMAL;
    }

    Orientation readRotation(String path) {
        ExifInterface mExifInterface = loader.load(path);
        int orientation = getOrientation(mExifInterface);
        return orientationToRotation(orientation);
    }

    /**
     * A null interface (from a failed load) and a missing tag are both treated as
     * ORIENTATION_NORMAL.
     */
    int getOrientation(ExifInterface mExifInterface) {
        if(mExifInterface != null) {
            return mExifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }
        return ExifInterface.ORIENTATION_NORMAL;
    }

    /**
     * Load the exif interface for a photo file.
     * Protects against {@link IOException}
     */
    static class ExifInterfaceLoader {
        /**
         * An IOException is logged and returns null, so readRotation falls back to NORMAL instead of
         * failing.
         */
        ExifInterface load(String path) {
            try {
                return new ExifInterface(path);
            } catch (IOException e) {
                log.warn("Unable to read Exif data for file at {}\n{}", path, e);
            }
            return null;
        }
    }

    static class Builder {
        private ExifReader.ExifInterfaceLoader loader;

        public ExifReader build() {
            // A loader may be supplied before build(); otherwise the default IOException-guarded
            // one is used.
            if (loader == null) loader = new ExifInterfaceLoader();
            return new ExifReader(this);
        }
    }

    private ExifReader(Builder b) {
        this.loader = b.loader;
    }
}
