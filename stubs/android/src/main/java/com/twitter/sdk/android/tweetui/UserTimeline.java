// Stand-in for Twitter Kit's tweet UI (not served here): a user's timeline, named by screen name.
package com.twitter.sdk.android.tweetui;

/**
 * The Builder defaults to 30 items per request; a screen name left unset stays null.
 */
public final class UserTimeline {
    final String screenName;
    final int maxItemsPerRequest;

    private UserTimeline(String screenName, int maxItemsPerRequest) {
        this.screenName = screenName;
        this.maxItemsPerRequest = maxItemsPerRequest;
    }

    public static final class Builder {
        private String screenName;
        private int maxItemsPerRequest = 30;

        public Builder screenName(String screenName) {
            this.screenName = screenName;
            return this;
        }

        public Builder maxItemsPerRequest(int maxItemsPerRequest) {
            this.maxItemsPerRequest = maxItemsPerRequest;
            return this;
        }

        public UserTimeline build() {
            return new UserTimeline(screenName, maxItemsPerRequest);
        }
    }
}
