// Stand-in for the Salesforce chat core SDK (not served here): configure(ChatConfiguration).createClient(context) builds the first commit's own
// DefaultChatClient over a RendaVan session (ChatConnection and ChatService hand on to rendavan.lifecycle and the
// chasitor requests); the client's requestSession starts the session. The static log* calls write to the log. The pod the session talks to is
// the configuration's, unless the system property velrotra.liveagent.pod names another (e.g. a local stand-in server).
package com.salesforce.android.chat.core;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.salesforce.android.chat.core.client.DefaultChatClient;
import com.salesforce.android.chat.core.internal.service.ChatConnection;
import com.salesforce.android.chat.core.internal.service.ChatService;
import com.salesforce.android.chat.core.menu.ButtonMenu;
import com.salesforce.android.chat.core.menu.ButtonMenuDeserializer;
import com.salesforce.android.chat.core.menu.FooterMenu;
import com.salesforce.android.chat.core.menu.FooterMenuDeserializer;
import com.salesforce.android.chat.core.menu.MenuEntry;
import com.salesforce.android.chat.core.menu.MenuEntryDeserializer;
import com.salesforce.android.chat.core.menu.WindowMenu;
import com.salesforce.android.chat.core.menu.WindowMenuDeserializer;
import com.salesforce.android.chat.core.menu.names.ChatAgentName;
import com.salesforce.android.chat.core.model.ChatEndReason;
import com.salesforce.android.chat.core.model.ChatSessionState;

import app.gson.GsonBuilderHelper;
import rendavan.lifecycle.RendaVanConfig;
import rendavan.lifecycle.RendaVanSession;
import sdk.mobile.service.common.base.utilities.async.Deferred;
import sdk.mobile.service.common.base.utilities.async.Promise;
import sdk.service.android.common.core.utilities.logging.ServiceLogger;
import sdk.service.android.common.core.utilities.logging.ServiceLogging;

public class ChatCore {
    /** The system property that points the live-agent pod elsewhere (host or host:port). */
    public static final String POD_PROPERTY = "velrotra.liveagent.pod";

    private static final ServiceLogger LOG = ServiceLogging.getLogger(ChatCore.class);
    private static volatile ChatClient activeClient;

    private final ChatConfiguration configuration;

    private ChatCore(ChatConfiguration configuration) {
        this.configuration = configuration;
    }

    public static ChatCore configure(ChatConfiguration configuration) {
        return new ChatCore(configuration);
    }

    /** True while a client made here has a session that has not ended. */
    public static boolean hasActiveClient() {
        return activeClient != null;
    }

    public static String podFor(ChatConfiguration configuration) {
        return System.getProperty(POD_PROPERTY, configuration.getLiveAgentPod());
    }

    public static RendaVanConfig rendaVanConfig(ChatConfiguration configuration) {
        return new RendaVanConfig(podFor(configuration))
                .registerMessageType("ChatEstablished", ChatAgentName.class)
                .registerMessageType("RichMessage", MenuEntry.class);
    }

    public Promise<ChatClient> createClient(Context context) {
        RendaVanConfig config = rendaVanConfig(configuration);
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(MenuEntry.class, new MenuEntryDeserializer())
                .registerTypeAdapter(WindowMenu.class, new WindowMenuDeserializer())
                .registerTypeAdapter(ButtonMenu.class, new ButtonMenuDeserializer())
                .registerTypeAdapter(FooterMenu.class, new FooterMenuDeserializer());
        RendaVanSession session = new RendaVanSession(config, GsonBuilderHelper.createGson(gsonBuilder, config, false));
        ChatConnection connection = new ChatConnection(session);
        ChatService service = new ChatService(configuration, session);
        final DefaultChatClient client = new DefaultChatClient.Builder().build(connection, service);
        activeClient = client;
        client.addSessionListener(new SessionListener() {
            @Override
            public void onSessionStateChanged(ChatSessionState state) {
            }

            @Override
            public void onChatEnded(ChatEndReason reason) {
                if (activeClient == client) activeClient = null;
            }
        });
        return Deferred.<ChatClient>ofValue(client);
    }

    public static void logRequestSession() {
        LOG.info("Requesting a chat session");
    }

    public static void logStateChange(ChatSessionState state, ChatSessionState previous) {
        LOG.info("Chat session state {} -> {}", previous, state);
    }

    public static void logChatEnded(ChatEndReason reason) {
        LOG.info("Chat ended: {}", reason);
    }

    public static void logEndSession() {
        LOG.info("Ending the chat session");
    }

    public static void logBackgrounded() {
        LOG.info("Chat typing");
    }

    public static void logForegrounded() {
        LOG.info("Chat not typing");
    }
}
