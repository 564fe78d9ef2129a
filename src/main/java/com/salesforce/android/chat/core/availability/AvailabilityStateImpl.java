package com.salesforce.android.chat.core.availability;

import com.salesforce.android.chat.core.model.AvailabilityState;

/**
 * Holds the host picked by AvailabilityStateDeserializer, which may be the host from a
 * SwitchServer message.
 */
public class AvailabilityStateImpl implements AvailabilityState {

    private final String host;

    public AvailabilityStateImpl(
            Status status,
            String host,
            Integer queuePosition
    ) {
        this.host = host;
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
