/*
 * Holds an agent's display name, which Gson reads from a JSON "name" key.
 */
package com.salesforce.android.chat.core.menu.names;

import com.google.gson.annotations.SerializedName;

public class ChatAgentName {
    @SerializedName(value = "name") private String name;

    public String getName() {
        return name;
    }
}
