// Stand-in for the Salesforce chat core SDK (not served here): a menu of buttons the agent (or bot) offers.
package com.salesforce.android.chat.core.model;

public interface ChatWindowButtonMenu {
    ButtonMenuItem[] getItems();

    interface ButtonMenuItem {
        int getIndex();

        String getText();
    }
}
