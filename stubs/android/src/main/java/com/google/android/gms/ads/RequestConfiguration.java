// Stand-in for Google Mobile Ads (not served here): keeps the settings it is given.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only the content rating and test device ids; the Google Mobile Ads class also has
 * child-directed and other settings.
 */
public final class RequestConfiguration {
    private final String maxAdContentRating;
    private final List<String> testDeviceIds;

    private RequestConfiguration(String maxAdContentRating, List<String> testDeviceIds) {
        this.maxAdContentRating = maxAdContentRating;
        this.testDeviceIds = testDeviceIds;
    }

    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating).setTestDeviceIds(testDeviceIds);
    }

    public static final class Builder {
        private String maxAdContentRating = "";
        private List<String> testDeviceIds = new ArrayList<>();

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public Builder setTestDeviceIds(List<String> ids) {
            testDeviceIds = new ArrayList<>(ids);
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating, testDeviceIds);
        }
    }
}
