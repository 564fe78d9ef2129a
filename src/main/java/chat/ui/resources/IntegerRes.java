/*
 * Integer resource ids from which the feed animator reads its animation durations.
 */
package chat.ui.resources;

public final class IntegerRes {

    public static final int durationRemove = 2131427352;
    public static final int durationAdd = 2131427353;
}
