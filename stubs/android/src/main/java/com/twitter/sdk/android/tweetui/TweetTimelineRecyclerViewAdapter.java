// Stand-in for Twitter Kit's tweet UI (not served here): the Twitter service is not rebuilt, so
// the timeline it shows stays empty.
package com.twitter.sdk.android.tweetui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

public final class TweetTimelineRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final UserTimeline timeline;

    private TweetTimelineRecyclerViewAdapter(UserTimeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // Always zero in this stub, so the list stays empty, unlike Twitter Kit's adapter, which
        // shows the timeline's tweets.
        return 0;
    }

    public static final class Builder {
        private UserTimeline timeline;

        public Builder(Context context) {
        }

        public Builder setTimeline(UserTimeline timeline) {
            this.timeline = timeline;
            return this;
        }

        /**
         * The style is ignored here.
         */
        public Builder setViewStyle(int style) {
            return this;
        }

        public TweetTimelineRecyclerViewAdapter build() {
            return new TweetTimelineRecyclerViewAdapter(timeline);
        }
    }
}
