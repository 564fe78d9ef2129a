/*
 * Builds and wires the chat UI components, then runs the chat start flow. The Builder supplies
 * defaults for every dependency except context and config. The constructor hands shared settings,
 * the visibility controller and the pre-chat controller to their components, and startChat wires
 * the remaining pieces before any session exists. startChat rejects the call while a core client
 * is active, stops the previous session's controller and starts this one, runs pre-chat unless it
 * is skipped, and then creates the core client asynchronously and attaches it to the trackers.
 * endChat can run at any point in that flow, and the chatEnded flag makes the pending creation
 * callback end the late session. Activity start and stop events keep a weak reference to the feed
 * view, so feed updates only reach a view that is still referenced.
 */
package chat.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.salesforce.android.chat.core.ChatClient;
import com.salesforce.android.chat.core.ChatCore;
import com.salesforce.android.chat.core.SessionStateListener;
import com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity;
import com.salesforce.android.chat.ui.internal.chatfeed.c_2;
import com.salesforce.android.chat.ui.model.QueueStyle;

import sdk.mobile.service.chat.ui.ChatApi;
import sdk.mobile.service.chat.ui.ChatConfig;
import sdk.mobile.service.chat.ui.ChatSettings;
import sdk.mobile.service.chat.ui.ExifReaderSettings;
import sdk.mobile.service.chat.ui.PreChatListener;
import sdk.mobile.service.chat.ui.SessionInfo;
import sdk.mobile.service.chat.ui.internal.controller.ChatController;
import sdk.mobile.service.chat.ui.internal.feed.FeedBuilder;
import sdk.mobile.service.chat.ui.internal.presence.MessagePoller;
import sdk.mobile.service.chat.ui.internal.presence.PresenceTracker;
import sdk.mobile.service.chat.ui.internal.queue.QueueMonitor;
import sdk.mobile.service.chat.ui.internal.settings.ExifReaderSettingsFactory;
import sdk.mobile.service.chat.ui.internal.settings.SessionInfoFactory;
import sdk.mobile.service.chat.ui.internal.state.ListenerRegistry;
import sdk.mobile.service.chat.ui.internal.state.TranscriptStore;
import sdk.mobile.service.chat.ui.internal.transfer.AttachmentCache;
import sdk.mobile.service.chat.ui.internal.visibility.VisibilityController;
import sdk.mobile.service.common.base.utilities.async.Deferred;
import sdk.mobile.service.common.base.utilities.async.Promise;
import sdk.mobile.service.common.base.utilities.lifecycle.EventBus;
import sdk.mobile.service.common.base.utilities.monitoring.activity.AttachmentStore;
import sdk.mobile.service.common.base.utilities.monitoring.activity.Heartbeat;
import sdk.mobile.service.common.base.utilities.ref.ViewAction;
import sdk.mobile.service.common.base.utilities.ref.WeakHolder;
import sdk.mobile.service.common.base.utilities.validation.Preconditions;

import java.lang.ref.WeakReference;

public class ChatSession implements ChatApi, EventBus.StartObserver, EventBus.StopObserver {
    // Objects
    private final Context context;
    /**
     * Passed both to the pre-chat builder and to the intent that opens the chat feed, so both use
     * the same store.
     */
    private final AttachmentStore attachmentStore;
    private final ChatConfig config;

    // Core classes
    private final ChatCore chatClient;
    private ChatController controller;
    private MessagePoller messagePoller;
    private PresenceTracker presenceTracker;
    private VisibilityController visibilityController;
    private ListenerRegistry listenerRegistry;
    /**
     * Built once in the constructor from the same user-data list that isChatUnavailable checks.
     */
    private com.salesforce.android.chat.ui.internal.prechat.d_2 preChatController;
    private EventBus eventBus;
    private ChatClient coreSession;
    /**
     * Set by endChat and reset at the start of startChat. The core-client creation callback reads
     * it to end a session that arrives after the chat was ended.
     */
    private boolean chatEnded;
    private Heartbeat heartbeat;
    private TranscriptStore transcriptStore;
    private AttachmentCache attachmentCache;

    // Builders
    private FeedBuilder.Builder feedBuilder;

    // Wrappers
    private WeakHolder<c_2> feedHolder = new WeakHolder<>(null);

    // State
    private static WeakReference<ChatSession> sessionRef;

    @Override
    public ChatApi addEventListener(SessionStateListener listener) {
        // Returns this so that listener registration calls can be chained.
        listenerRegistry.add(listener);
        return this;
    }

    @Override
    public Promise<Boolean> startChat(final Activity activity) {
        // The check goes through ChatCore's static state, so a second live client from any
        // ChatSession makes the call fail at once with an error promise.
        if (ChatCore.hasActiveClient()) {
            return Deferred.ofError(new IllegalStateException("Only one Chat instance may exist at a time."));
        }
        // Kill the previous chat instance
        ChatSession chatSession = null;
        // The reference is weak, so a previous session that has been garbage collected is skipped
        // and only a reachable one has its controller stopped.
        if (sessionRef != null) {
            chatSession = sessionRef.get();
        }
        if (chatSession != null) {
            chatSession.controller.stop();
        }
        // Assign this session as the most recent instance
        sessionRef = new WeakReference<>(this);
        // Clears the flag left by an earlier endChat, so a session that is started again does not
        // end its new core session straight away.
        this.chatEnded = false;
        // Setup our components
        wireComponents();
        eventBus.track(activity);
        // Initiate the controller with an activity
        controller.start(activity);
        // The controller was built in wireComponents just above, so it must exist before the
        // visibility state is set.
        visibilityController.setState(1);
        // If we have no prechat fields we don't need to prompt the user for information
        Promise<Boolean> displayChatEntry = (isChatUnavailable()) ? Deferred.ofValue(true) : preChatController.i();
        final Deferred deferred = new Deferred<>();
        displayChatEntry.onResult(new Promise.SuccessListener<Boolean>() {
            @Override
            public void handleResult(Promise<?> promise, Boolean chatBegan) {
                // Pre-chat was not completed: resolve with false and end the chat
                if (!chatBegan) {
                    // The deferred resolves to false before endChat runs. At this point
                    // coreSession is still null, so endChat only clears the feed and detaches the
                    // trackers.
                    deferred.setResult(false).complete();
                    ChatSession.this.endChat();
                    return;
                }
                // Create the core session
                ChatSession.this.chatClient.createClient(ChatSession.this.context).onResult(new Promise.SuccessListener<ChatClient>() {
                    @Override
                    public void handleResult(Promise<?> promise, ChatClient session) {
                        // The chat was ended while the session was being created
                        if (ChatSession.this.chatEnded) {
                            session.endSession();
                            deferred.setResult(false).complete();
                            return;
                        }
                        // Save the session away
                        ChatSession.this.coreSession = session;
                        // Pass the new session along to all our observers
                        ChatSession.this.listenerRegistry.onSessionCreated(ChatSession.this.coreSession);
                        // Notify the controller about the new session
                        ChatSession.this.controller.setSession(ChatSession.this.coreSession);
                        // Begin following the core session
                        ChatSession.this.presenceTracker.attachSession(ChatSession.this.coreSession);
                        ChatSession.this.messagePoller.attachSession(ChatSession.this.coreSession);
                        // The attachment cache built by the Builder becomes the core session's
                        // file-transfer listener.
                        ChatSession.this.coreSession.addFileTransferListener(ChatSession.this.attachmentCache);
                        deferred.setResult(true).complete();
                    }
                }).onError(new Promise.FailureListener() {
                    @Override
                    public void handleError(Promise<?> promise, Throwable error) {
                        // A failure to create the core client reaches the caller as the deferred's
                        // error; no session is stored in that case.
                        deferred.setError(error);
                    }
                });
            }
        });
        // The returned promise resolves to false when pre-chat is not completed or the chat ended
        // during creation, resolves to true once the session is fully wired, and carries the error
        // when client creation fails.
        return deferred;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only the chat feed activity matters here; the view it returns is passed to the holder's
        // clear call.
        if (activity instanceof ChatFeedActivity) {
            this.feedHolder.clear(((ChatFeedActivity) activity).J0());
        }
    }

    @Override
    public ChatApi removePreChatListener(PreChatListener listener) {
        this.preChatController.f(listener);
        return this;
    }

    @Override
    public ChatApi addPreChatListener(PreChatListener listener) {
        this.preChatController.a(listener);
        return this;
    }

    @Override
    public ChatApi removeEventListener(SessionStateListener listener) {
        this.listenerRegistry.remove(listener);
        return this;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Each start of the feed activity gives its view the visibility controller and replaces
        // the weak holder. Later showTypingText and clearFeed calls go to this newest view.
        if (activity instanceof ChatFeedActivity) {
            c_2 feedView = ((ChatFeedActivity) activity).J0();
            feedView.x(visibilityController);
            this.feedHolder = new WeakHolder<>(feedView);
        }
    }

    @Override
    public void endChat() {
        // The flag is set first, so a core-client callback still pending sees it even when
        // coreSession is null here.
        this.chatEnded = true;
        if (this.coreSession != null) {
            this.coreSession.endSession();
        }
        // Remove all visual elements
        this.clearFeed();
        // Disconnect our components
        heartbeat.stop();
        presenceTracker.detach();
        messagePoller.detach();
    }

    public SessionInfo getSessionInfo() {
        // Computed from the config on each call rather than taken from the Builder.
        return SessionInfoFactory.fromType(config.getSessionInfoType());
    }

    public String getSessionId() {
        return config.getSessionId();
    }

    public int getWaitTime() {
        return config.getWaitTime();
    }

    public PresenceTracker getPresenceTracker() {
        return this.presenceTracker;
    }

    public MessagePoller getMessagePoller() {
        return this.messagePoller;
    }

    public int getUnreadCount() {
        return config.getUnreadCount();
    }

    public QueueStyle getQueueStyle() {
        return config.getQueueStyle();
    }

    public ListenerRegistry getListenerRegistry() {
        return this.listenerRegistry;
    }

    public ChatController getController() {
        return this.controller;
    }

    public boolean isAgentOnline() {
        return config.isAgentOnline();
    }

    public boolean isFileTransferEnabled() {
        return config.isFileTransferEnabled();
    }

    public void showTypingText(final CharSequence text) {
        // The action runs only while the holder still references a view; otherwise the text is
        // dropped.
        feedHolder.ifPresent(new ViewAction<c_2>() {
            @Override
            public void apply(c_2 chatFeedView) {
                chatFeedView.a(text);
            }
        });
    }

    public void clearFeed() {
        feedHolder.ifPresent(new ViewAction<c_2>() {
            @Override
            public void apply(c_2 chatFeedView) {
                chatFeedView.e();
                // The controller is cleared only together with a present feed view. Without a
                // view, neither the view nor the controller is cleared.
                ChatSession.this.controller.clear();
            }
        });
    }

    public void openChatFeed() {
        // The intent is built from the application context stored in the constructor, together
        // with the shared attachment store.
        Intent intent = c_2.d(context, attachmentStore);
        context.startActivity(intent);
    }

    public Context getContext() {
        return this.context;
    }

    public TranscriptStore getTranscriptStore() {
        return this.transcriptStore;
    }

    public Heartbeat getHeartbeat() {
        return this.heartbeat;
    }

    public int getMaxSessions() {
        return config.getMaxSessions();
    }

    public int getMaxQueueSize() {
        return config.getMaxQueueSize();
    }

    public AttachmentCache getFileUploader() {
        return this.attachmentCache;
    }

    public ExifReaderSettings getExifReader() {
        // Like getSessionInfo, this builds its result from the config type on every call.
        return ExifReaderSettingsFactory.fromType(config.getExifReaderType());
    }

    private void wireComponents() {
        // Make sure we're observing the right items
        this.heartbeat.start();
        this.eventBus.addStartObserver(this);
        this.eventBus.addStopObserver(this);
        this.eventBus.attach(this.context);
        // Assemble our various controllers
        ChatController.Builder controllerBuilder = new ChatController.Builder();
        controllerBuilder.chatSession(this);
        controllerBuilder.config(config);
        controllerBuilder.eventBus(eventBus);
        // The transcript store is set on the feed builder before build, so each new feed is built
        // after it has been given that store.
        feedBuilder.transcriptStore(transcriptStore);
        controllerBuilder.feed(feedBuilder.build());
        controllerBuilder.visibilityController(visibilityController);
        controllerBuilder.options(config.getControllerOptions());
        // Replaces any previous controller. startChat calls start on this new instance next.
        controller = controllerBuilder.build();
    }

    /**
     * True when pre-chat is disabled or the core configuration's pre-chat field list (getChatUserData) is empty. It checks the
     * same list that the pre-chat builder receives.
     */
    private boolean isChatUnavailable() {
        // For example, with pre-chat enabled and an empty user-data list this returns true, and
        // startChat skips the pre-chat step.
        return this.config.isPreChatDisabled() || this.config.getCoreConfiguration().getChatUserData().isEmpty();
    }

    private ChatSession(Builder builder) {
        // Objects
        this.context = builder.context.getApplicationContext();
        this.chatClient = builder.chatClient;
        this.config = builder.config;
        this.attachmentStore = builder.attachmentStore;

        this.presenceTracker = builder.presenceTracker;
        this.messagePoller = builder.messagePoller;
        this.feedBuilder = builder.feedBuilder;
        this.eventBus = builder.eventBus;
        this.attachmentCache = builder.attachmentCache;
        this.heartbeat = builder.heartbeat;
        SessionInfo sessionInfo = builder.sessionInfo;
        ExifReaderSettings exifReaderSettings = builder.exifReaderSettings;

        ChatSettings settings = builder.config.getSettings();
        // Both components get the same settings object from the config before any session is
        // attached to them.
        this.messagePoller.setSettings(settings);
        this.presenceTracker.setSettings(settings);

        // Customize our visibility controller
        VisibilityController.Builder visibilityBuilder = builder.visibilityBuilder;
        // The visibility builder needs this session before build, so the visibility controller
        // exists before the pre-chat builder receives it below.
        visibilityBuilder.chatSession(this);
        this.visibilityController = visibilityBuilder.build();
        this.listenerRegistry = builder.listenerRegistry;
        this.transcriptStore = builder.transcriptStore;
        // Assemble our prechat controller
        com.salesforce.android.chat.ui.internal.prechat.d_2.b preChatBuilder = builder.preChatBuilder;
        // The pre-chat controller gets the same user-data list that isChatUnavailable tests, plus
        // the application context, attachment store, event bus and visibility controller.
        preChatBuilder.i(this.config.getCoreConfiguration().getChatUserData());
        preChatBuilder.g(this.context);
        preChatBuilder.j(this.attachmentStore);
        preChatBuilder.f(this.eventBus);
        preChatBuilder.k(this.visibilityController);
        this.preChatController = preChatBuilder.h();
    }

    /**
     * Only context and config have setters; build fills every other field with a default.
     */
    public static class Builder {
        private Context context;
        private ChatCore chatClient;
        private ChatConfig config;
        private AttachmentStore attachmentStore;

        // Construction kit
        private VisibilityController.Builder visibilityBuilder;
        private ListenerRegistry listenerRegistry;
        private PresenceTracker presenceTracker;
        private MessagePoller messagePoller;
        private TranscriptStore transcriptStore;
        private FeedBuilder.Builder feedBuilder;
        private EventBus eventBus;
        private ChatController.Builder controllerBuilder;
        private com.salesforce.android.chat.ui.internal.prechat.d_2.b preChatBuilder;
        private QueueMonitor queueMonitor;
        private Heartbeat heartbeat;
        private AttachmentCache attachmentCache;
        private SessionInfo sessionInfo;
        private ExifReaderSettings exifReaderSettings;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setConfig(ChatConfig config) {
            this.config = config;
            return this;
        }

        public ChatSession build() {
            // Context and config are the only required inputs; the defaults below read from both.
            Preconditions.checkNotNull(this.context);
            Preconditions.checkNotNull(this.config);

            // Ensure our dependencies exist
            if (this.attachmentStore == null) this.attachmentStore = new AttachmentStore();
            if (this.chatClient == null) {
                // The core client is configured from the same core configuration that pre-chat
                // reads its fields from.
                this.chatClient = ChatCore.configure(this.config.getCoreConfiguration());
            }
            if (this.listenerRegistry == null) this.listenerRegistry = new ListenerRegistry();
            if (this.transcriptStore == null) {
                this.transcriptStore = new TranscriptStore(context);
            }
            if (this.presenceTracker == null) this.presenceTracker = new PresenceTracker();
            // The default poller is built around the presence tracker chosen just above, so the
            // session and the poller share one tracker instance.
            if (this.messagePoller == null) {
                MessagePoller.Builder pollerBuilder = new MessagePoller.Builder();
                pollerBuilder.presenceTracker(presenceTracker);
                this.messagePoller = pollerBuilder.build();
            }
            if (this.visibilityBuilder == null) this.visibilityBuilder = new VisibilityController.Builder();
            if (this.feedBuilder == null) this.feedBuilder = new FeedBuilder.Builder();
            if (this.eventBus == null) this.eventBus = new EventBus();
            if (this.controllerBuilder == null) {
                this.controllerBuilder = new ChatController.Builder();
            }
            if (this.preChatBuilder == null) {
                this.preChatBuilder = new com.salesforce.android.chat.ui.internal.prechat.d_2.b();
            }
            // The heartbeat is created on the event bus chosen above, so the event bus default
            // must come first.
            if (this.heartbeat == null) {
                this.heartbeat = Heartbeat.create(this.eventBus);
            }
            // A queue monitor is built only when the config enables it and none was supplied. It
            // shares the presence tracker, event bus and context.
            if (this.queueMonitor == null && this.config.isQueueMonitorEnabled()) {
                QueueMonitor.Builder monitorBuilder = new QueueMonitor.Builder();
                monitorBuilder.presenceTracker(presenceTracker);
                monitorBuilder.eventBus(eventBus);
                monitorBuilder.context(context);
                this.queueMonitor = monitorBuilder.build();
            }
            // The cache is built with the context as given to the Builder and the config's
            // attachment options.
            if (this.attachmentCache == null) {
                AttachmentCache.Builder cacheBuilder = new AttachmentCache.Builder();
                cacheBuilder.context(context);
                cacheBuilder.options(this.config.getAttachmentOptions());
                this.attachmentCache = cacheBuilder.build();
            }
            if (this.sessionInfo == null) {
                this.sessionInfo = SessionInfoFactory.fromType(this.config.getSessionInfoType());
            }
            if (this.exifReaderSettings == null) {
                this.exifReaderSettings = ExifReaderSettingsFactory.fromType(this.config.getExifReaderType());
            }
            // Every dependency is non-null at this point, so the constructor can use the fields
            // without null checks.
            return new ChatSession(this);
        }
    }
}
