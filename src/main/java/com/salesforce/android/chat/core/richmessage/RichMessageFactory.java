package com.salesforce.android.chat.core.richmessage;

import rendavan.lifecycle.SessionInfo;

/**
 * {@link RichMessageFactory} is a helper class to construct immutable
 * {@link app.request.RestRequest} types.
 */
public class RichMessageFactory {
    /**
     * Construct a {@link ButtonMessage}
     * @param index of the button
     * @param value of the button
     * @return a request to send a {@link ButtonMessage}
     */
    public ButtonMessage createButtonMessage(int index, String value, SessionInfo info) {
        // The session key and affinity token are read from info when this is called, and the
        // message keeps those values for its headers. info must not be null.
        return new ButtonMessage(index, value, info.getSessionKey(), info.getAffinityToken());
    }

    /**
     * Construct a {@link MenuMessage}
     * @param index of the menu
     * @param value of the menu
     * @return a request to send a {@link MenuMessage}
     */
    public MenuMessage createMenuMessage(int index, String value, SessionInfo info) {
        return new MenuMessage(index, value, info.getSessionKey(), info.getAffinityToken());
    }

    /**
     * Construct a {@link FooterMenuMessage}
     * @param index of the footer menu
     * @param value of the footer menu
     * @param dialogId of the footer menu
     * @return a request to send a {@link FooterMenuMessage}
     */
    public FooterMenuMessage createFooterMenuMessage(int index, String value, String dialogId, SessionInfo info) {
        // Only footer menu actions carry a dialogId.
        return new FooterMenuMessage(index, value, dialogId, info.getSessionKey(), info.getAffinityToken());
    }
}
