// Stand-in for the Salesforce chat UI SDK (not served here): the pre-chat controller (obfuscated in the SDK; the code's short names kept). Here the
// pre-chat fields come filled from the configuration, so i() (show pre-chat) resolves true at once and tells the listeners.
package com.salesforce.android.chat.ui.internal.prechat;

import android.content.Context;

import com.salesforce.android.chat.core.model.ChatUserData;

import sdk.mobile.service.chat.ui.PreChatListener;
import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.async.Deferred;
import sdk.mobile.service.common.base.utilities.async.Promise;
import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;
import sdk.mobile.service.common.base.utilities.monitoring.activity.AttachmentStore;

import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class d_2 {
    private final List<ChatUserData> fields;
    private final Set<PreChatListener> listeners = new CopyOnWriteArraySet<>();

    d_2(b builder) {
        fields = builder.fields;
    }

    public Promise<Boolean> i() {
        for (PreChatListener listener : listeners) listener.onPreChatSubmitted();
        return Deferred.ofValue(true);
    }

    public void a(PreChatListener listener) {
        listeners.add(listener);
    }

    public void f(PreChatListener listener) {
        listeners.remove(listener);
    }

    public static class b {
        private List<ChatUserData> fields;

        public b i(List<ChatUserData> fields) {
            this.fields = fields;
            return this;
        }

        public b g(Context context) {
            return this;
        }

        public b j(AttachmentStore store) {
            return this;
        }

        public b f(EventBus eventBus) {
            return this;
        }

        public b k(VisibilityController controller) {
            return this;
        }

        public d_2 h() {
            return new d_2(this);
        }
    }
}
