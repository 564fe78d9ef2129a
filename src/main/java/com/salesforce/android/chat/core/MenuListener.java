// Stand-in for the Salesforce chat core SDK (not served here): hears the menus the agent (or bot) offers. In the app's sources because it takes the
// first commit's own menu classes.
package com.salesforce.android.chat.core;

import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.menu.FooterMenu;
import com.salesforce.android.chat.core.menu.WindowMenu;

public interface MenuListener {
    void onWindowMenu(WindowMenu menu);

    void onButtonMenu(ButtonMenu menu);

    void onFooterMenu(FooterMenu menu);

    void onMenuCleared(String header);
}
