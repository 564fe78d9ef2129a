// Stand-in for the Salesforce chat UI SDK (not served here): the chat feed model, built over a transcript store.
package sdk.mobile.service.chat.ui.internal.feed;

import sdk.mobile.service.chat.ui.internal.state.TranscriptStore;

public class FeedBuilder {
    private final TranscriptStore transcriptStore;

    FeedBuilder(TranscriptStore transcriptStore) {
        this.transcriptStore = transcriptStore;
    }

    public TranscriptStore getTranscriptStore() {
        return transcriptStore;
    }

    public static class Builder {
        private TranscriptStore transcriptStore;

        public Builder transcriptStore(TranscriptStore transcriptStore) {
            this.transcriptStore = transcriptStore;
            return this;
        }

        public FeedBuilder build() {
            return new FeedBuilder(transcriptStore);
        }
    }
}
