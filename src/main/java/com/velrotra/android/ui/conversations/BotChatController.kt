/*
 * Starts a support chat through the chat UI library, prefilling the pre-chat form with the user's
 * first name, last name and email, plus a required subject left empty. startChat builds the chat
 * configuration and the UI configuration only when they are missing, then asks ChatUI to create a
 * client asynchronously; when the client arrives, onChatUIReady registers this object as listener
 * and opens the session. The three fields are shared state that endChat, onPreChatCancelled and
 * onSessionEnded each clear together. Because the configuration is built only when null, names
 * passed to a later startChat have no effect until one of those resets has run.
 */
package com.velrotra.android.ui.conversations

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.SessionStateListener
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.ui.model.PreChatTextInputField
import com.salesforce.android.chat.ui.ChatUI
import com.salesforce.android.chat.ui.ChatUIClient
import com.salesforce.android.chat.ui.ChatUIConfiguration
import com.salesforce.android.chat.ui.PreChatUIListener
import com.salesforce.android.service.common.utilities.control.Async

class BotChatController : PreChatUIListener, SessionStateListener {

    /**
     * Holds the pre-chat fields built from the last user data; null means the next startChat
     * rebuilds it from its arguments.
     */
    private var configuration: ChatConfiguration? = null
    private var chatClientConfig: ChatUIConfiguration? = null
    /**
     * Set only in onChatUIReady, so it stays null until the asynchronous client creation
     * completes; calls made before then see no client.
     */
    private var chatUIClient: ChatUIClient? = null


    /**
     * The client is stored so that `endChat`, `onPreChatCancelled` and `onSessionEnded` can reach
     * it later. `this` is registered as state and pre-chat listener before `startChatSession(activity)`
     * is called.
     */
    private fun onChatUIReady(
        activity: FragmentActivity,
        chatInit: Async<*>,
        chatUIClient: ChatUIClient
    ) {
            this.chatUIClient = chatUIClient
            chatUIClient.addSessionStateListener(this)
            chatUIClient.addPreChatUIListener(this)
            chatUIClient.startChatSession(activity)
    }


    /**
     * Stores its result in the configuration field instead of returning it, so startChat must call
     * it before building chatClientConfig. Each field is required and capped at 80 characters; the
     * subject has no initial value, so the user has to type it.
     */
    private fun buildChatConfiguration(
        firstName: String,
        lastName: String,
        email: String,
    ) {
        val firstNamePreChat = PreChatTextInputField.Builder().run {
            required(true)
            maxValueLength(80)
            initialValue(firstName)
            build("First Name", "First Name")
        }
        val lastNamePreChat = PreChatTextInputField.Builder().run {
            required(true)
            maxValueLength(80)
            initialValue(lastName)
            build("Last Name", "Last Name")
        }
        val emailPreChat = PreChatTextInputField.Builder().run {
            required(true)
            maxValueLength(80)
            inputType(32)
            initialValue(email)
            build("Email", "Email")
        }
        val subjectPreChat = PreChatTextInputField.Builder().run {
            required(true)
            maxValueLength(80)
            build("Subject", "Subject")
        }

        // Create a ChatConfiguration builder.
        configuration = ChatConfiguration.builder(
            "YOUR_ORG_ID",
            "YOUR_DEPLOYMENT_ID",
            "YOUR_BUTTON_ID",
            "d.la4-c4-ph2.salesforceliveagent.com"
        ).run {
            chatUserData(
                firstNamePreChat,
                lastNamePreChat,
                emailPreChat,
                subjectPreChat,
            )
            build()
        }
    }


    fun startChat(
        activity: FragmentActivity,
        firstName: String,
        lastName: String,
        email: String,
    ){
        if(configuration == null){
            buildChatConfiguration(firstName, lastName, email)
        }

        // Wraps the configuration built above; both are cleared together on every reset, so this
        // one is never kept around with stale user data.
        if(chatClientConfig == null){
            chatClientConfig = ChatUIConfiguration.Builder().run {
                chatConfiguration(configuration)
                defaultToMinimizedState(false)
                build()
            }
        }
        // createClient is called again on every startChat, even when a client is already stored;
        // the callback replaces the stored client. The application context creates the client,
        // while the activity itself is used later to start the session.
        ChatUI.configure(chatClientConfig).createClient(activity.applicationContext).onResult { chatInit, chatUIClient ->
            onChatUIReady(activity, chatInit, chatUIClient)
        }
    }

    /**
     * A null client makes the end call a no-op, and the fields are cleared either way so the next
     * startChat starts from scratch.
     */
    fun endChat(){
        chatUIClient?.endChatSession()
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    /**
     * This undoes the listener registrations from `onChatUIReady` before dropping the client, then
     * clears state like `endChat`.
     */
    override fun onSessionEnded(reason: ChatEndReason) {
        chatUIClient?.removeSessionStateListener(this)
        chatUIClient?.removePreChatUIListener(this)
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    override fun onPreChatSubmitted() {
        Log.d("BotChatControl", "onPreChatSubmitted");
    }

    /**
     * Cancelling the pre-chat form ends the session and resets the same three fields as endChat.
     */
    override fun onPreChatCancelled() {
        chatUIClient?.endChatSession()
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    override fun onSessionStateChange(state: ChatSessionState?) {
        Log.d("BotChatControl", "onSessionStateChange");
    }

}
