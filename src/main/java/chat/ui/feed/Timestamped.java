package chat.ui.feed;

import java.util.Date;

/**
 * Items with a time; MessageFeedAdapter groups neighbours whose timestamps fall within its window.
 */
public interface Timestamped {

    Date getTimestamp();

}
