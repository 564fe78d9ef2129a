/*
 * Implemented by view holders whose row header the feed adapter toggles.
 */
package chat.ui.feed;

public interface HeaderCallbacks {

    void showHeader();

    void hideHeader();

}
