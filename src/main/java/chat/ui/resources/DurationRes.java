/*
 * Three fixed int identifiers, inlined as constants wherever code references them.
 */
package chat.ui.resources;

public final class DurationRes {

        public static final int durationShort = 2131099975;
        public static final int durationMedium = 2131099980;
        public static final int durationLong = 2131099981;
}
