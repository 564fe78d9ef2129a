/*
 * Two fixed int identifiers kept as public compile-time constants.
 */
package chat.ui.resources;

public final class StringRes {

        public static final int labelPrimary = 2131886297;
        public static final int labelSecondary = 2131886298;
}
