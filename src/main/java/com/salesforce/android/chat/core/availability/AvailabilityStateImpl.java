package com.salesforce.android.chat.core.availability;

import com.salesforce.android.chat.core.model.AvailabilityState;

/**
 * Holds the status, host and queue position picked by AvailabilityStateDeserializer; the host may
 * be the one from a SwitchServer message.
 */
public class AvailabilityStateImpl implements AvailabilityState {

    private final Status status;
    private final String host;
    private final Integer queuePosition;

    public AvailabilityStateImpl(
            Status status,
            String host,
            Integer queuePosition
    ) {
        this.status = status;
        this.host = host;
        this.queuePosition = queuePosition;
    }

    public Status getStatus() {
        return status;
    }

    /**
     * The last estimatedWaitTime of the reply, or null when it gave none.
     */
    public Integer getQueuePosition() {
        return queuePosition;
    }

    /**
     * Get the host that should be used.
     *
     * @return {@link String} the host
     */
    @Override
    public String getHost() {
        // May be null when a switched URL has no host part, since URI.getHost returns null then.
        return host;
    }

}
