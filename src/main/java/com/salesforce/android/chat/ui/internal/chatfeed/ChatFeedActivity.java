// Stand-in for the Salesforce chat UI SDK (not served here): the chat feed screen, a plain one. In the app's sources: it
// hands on to the first commit's own chat code. chat/session/ChatSession opens it once the session has started and, when it
// starts, hands its feed view (J0(), c_2) the session's visibility controller; from then on the agent's messages that the
// session's MessagePoller collects are shown, with what the visitor sent, in a list through chat/ui/feed's
// MessageFeedAdapter; Send sends the text box through the session's ChatController.sendMessage; End chat calls
// ChatSession.endChat.
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.salesforce.android.chat.core.model.ChatMessage;
import com.velrotra.android.R;

import chat.session.ChatSession;
import chat.ui.feed.MessageFeedAdapter;
import chat.ui.feed.ViewHolderFactory;

import java.util.Date;
import java.util.List;

public class ChatFeedActivity extends Activity implements ViewHolderFactory {
    private final c_2 feedView = new c_2(this);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MessageFeedAdapter adapter;
    private ChatSession session;
    /** How many of the poller's messages the list shows. */
    private int shown;

    private final Runnable showNewMessages = new Runnable() {
        @Override
        public void run() {
            List<ChatMessage> messages = session.getMessagePoller().getMessages();
            if (shown < messages.size()) {
                while (shown < messages.size()) adapter.addItem(messages.get(shown++));
                adapter.scrollToBottom();
            }
            handler.postDelayed(this, 250);
        }
    };

    public c_2 J0() {
        return feedView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_feed);
        RecyclerView list = findViewById(R.id.rvChatFeed);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MessageFeedAdapter.Builder().setViewHolderFactory(this).build();
        adapter.attachTo(list);
        final EditText input = findViewById(R.id.etChatMessage);
        findViewById(R.id.btnChatSend).setOnClickListener(v -> send(input));
        findViewById(R.id.btnChatEnd).setOnClickListener(v -> {
            if (session != null) session.endChat();
            finish();
        });
    }

    /** The session whose visibility controller the feed view was handed (see c_2.x). */
    void follow(ChatSession session) {
        this.session = session;
        handler.removeCallbacks(showNewMessages);
        handler.post(showNewMessages);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(showNewMessages);
        super.onStop();
    }

    private void send(EditText input) {
        String text = input.getText().toString();
        if (session == null || text.trim().isEmpty()) return;
        session.getController().sendMessage(text);
        adapter.addItem(new ChatMessage(getString(R.string.chat_feed_you), null, text, new Date()));
        adapter.scrollToBottom();
        input.setText("");
    }

    @Override
    public int getViewType(Object model) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType, LayoutInflater inflater) {
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_chat_feed_message, parent, false)) {
        };
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder viewHolder, int viewType, Object model) {
        ChatMessage message = (ChatMessage) model;
        ((TextView) viewHolder.itemView.findViewById(R.id.tvChatSender)).setText(message.getAgentName());
        ((TextView) viewHolder.itemView.findViewById(R.id.tvChatText)).setText(message.getText());
    }
}
