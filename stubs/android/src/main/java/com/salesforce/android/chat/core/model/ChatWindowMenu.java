// Stand-in for the Salesforce chat core SDK (not served here): a menu in the chat window the agent (or bot) offers.
package com.salesforce.android.chat.core.model;

public interface ChatWindowMenu {
    WindowMenuItem[] getItems();

    interface WindowMenuItem {
        int getIndex();

        String getText();
    }
}
