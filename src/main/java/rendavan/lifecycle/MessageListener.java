package rendavan.lifecycle;

import chat.poll.model.PollResult;

/**
 * Hears each batch of messages a poll brings back.
 */
public interface MessageListener {
    void onMessage(PollResult pollResult);
}
