// Stand-in for the Salesforce chat UI SDK (not served here): watches the queue position while waiting (nothing to watch here). In the app's
// sources beside PresenceTracker, which it takes.
package sdk.mobile.service.chat.ui.internal.queue;

import android.content.Context;

import sdk.mobile.service.chat.ui.internal.presence.PresenceTracker;
import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;

public class QueueMonitor {
    QueueMonitor(Builder builder) {
    }

    public static class Builder {
        public Builder presenceTracker(PresenceTracker presenceTracker) {
            return this;
        }

        public Builder eventBus(EventBus eventBus) {
            return this;
        }

        public Builder context(Context context) {
            return this;
        }

        public QueueMonitor build() {
            return new QueueMonitor(this);
        }
    }
}
