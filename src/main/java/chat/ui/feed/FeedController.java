/*
 * Operations a feed exposes for locating, refreshing and inserting items and for scrolling.
 */
package chat.ui.feed;

public interface FeedController {

    int indexOfItem(Object item);

    void refreshItem(Object item);

    void insertItem(Object item, int position);

    boolean isScrolledNearEnd();

    void scrollToBottom();

}
