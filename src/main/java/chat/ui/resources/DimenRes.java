/*
 * Holds a single fixed int identifier as a compile-time constant.
 */
package chat.ui.resources;

public final class DimenRes {

    public static final int dimenDefault = 2131165771;
}
