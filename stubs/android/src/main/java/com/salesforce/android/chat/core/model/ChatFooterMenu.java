// Stand-in for the Salesforce chat core SDK (not served here): the footer menu of the chat window.
package com.salesforce.android.chat.core.model;

public interface ChatFooterMenu {
    FooterMenuItem[] getItems();

    interface FooterMenuItem {
        int getIndex();

        String getText();

        String getDialogId();
    }
}
