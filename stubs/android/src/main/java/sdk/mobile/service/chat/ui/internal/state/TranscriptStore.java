// Stand-in for the Salesforce chat UI SDK (not served here): keeps the chat transcript (in memory here).
package sdk.mobile.service.chat.ui.internal.state;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TranscriptStore {
    private final List<Object> items = new ArrayList<>();

    public TranscriptStore(Context context) {
    }

    public void add(Object item) {
        items.add(item);
    }

    public List<Object> getItems() {
        return items;
    }
}
