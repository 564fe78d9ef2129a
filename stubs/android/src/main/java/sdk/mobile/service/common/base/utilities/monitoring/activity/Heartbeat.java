// Stand-in for the Salesforce service-common SDK (not served here): a running flag the chat session starts and stops.
package sdk.mobile.service.common.base.utilities.monitoring.activity;

import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;

public class Heartbeat {
    private boolean running;

    public static Heartbeat create(EventBus eventBus) {
        return new Heartbeat();
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
