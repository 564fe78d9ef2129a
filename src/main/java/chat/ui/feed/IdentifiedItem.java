/*
 * A timestamped item with a string id, which the feed uses for grouping.
 */
package chat.ui.feed;

public interface IdentifiedItem extends Timestamped {

    String getId();

}
