package com.velrotra.android.ui.conversations

import android.util.Log
import androidx.fragment.app.FragmentActivity
import com.salesforce.android.chat.core.ChatConfiguration
import com.salesforce.android.chat.core.l
import com.salesforce.android.chat.core.model.ChatEndReason
import com.salesforce.android.chat.core.model.ChatSessionState
import com.salesforce.android.chat.ui.model.PreChatTextInputField
import e.h.a.a.a.e_2
import e.h.a.a.a.f_2
import e.h.a.a.a.g_2
import e.h.a.a.a.h_2
import e.h.a.b.a.d.b.a

/**
 * The three nullable fields are the whole session state. Every end path clears all of them so the
 * next `startChat` builds everything again.
 */
class BotChatController : h_2, l {

    private var configuration: ChatConfiguration? = null
    private var chatClientConfig: g_2? = null
    private var chatUIClient: f_2? = null


    /**
     * The client is stored so that `endChat`, `b()` and `K` can reach it later. `this` is
     * registered through `e` and `a` before `b(activity)` is called.
     */
    private fun onChatUIReady(
        activity: FragmentActivity,
        chatInit: a,
        chatUIClient: f_2
    ) {
            this.chatUIClient = chatUIClient
            chatUIClient.e(this)
            chatUIClient.a(this)
            chatUIClient.b(activity)
    }


    private fun buildChatConfiguration(
        firstName: String,
        lastName: String,
        email: String,
    ) {
        val firstNamePreChat = PreChatTextInputField.a().run {
            p(true)
            o(80)
            m(firstName)
            l("First Name", "First Name")
        }
        val lastNamePreChat = PreChatTextInputField.a().run {
            p(true)
            o(80)
            m(lastName)
            l("Last Name", "Last Name")
        }
        val emailPreChat = PreChatTextInputField.a().run {
            p(true)
            o(80)
            n(32)
            m(email)
            l("Email", "Email")
        }
        val subjectPreChat = PreChatTextInputField.a().run {
            p(true)
            o(80)
            l("Subject", "Subject")
        }

        // Create a ChatConfiguration builder.
        configuration = ChatConfiguration.b(
            "YOUR_ORG_ID",
            "YOUR_DEPLOYMENT_ID",
            "YOUR_BUTTON_ID",
            "d.la4-c4-ph2.salesforceliveagent.com"
        ).run {
            b(
                firstNamePreChat,
                lastNamePreChat,
                emailPreChat,
                subjectPreChat,
            )
            a()
        }
    }


    fun startChat(
        activity: FragmentActivity,
        firstName: String,
        lastName: String,
        email: String,
    ){
        // The configuration is built only once. Names and email passed to later calls are ignored
        // until an end path resets it to null.
        if(configuration == null){
            buildChatConfiguration(firstName, lastName, email)
        }

        // Built from `configuration`, so it must come after the block above. It is reused across
        // calls in the same way.
        if(chatClientConfig == null){
            chatClientConfig = g_2.b().run {
                q(configuration)
                r(false)
                p()
            }
        }
        e_2.a(chatClientConfig).b(activity.applicationContext).l { chatInit, chatUIClient ->
            onChatUIReady(activity, chatInit, chatUIClient)
        }
    }

    /**
     * Clearing the fields makes the next `startChat` rebuild with fresh user details.
     */
    fun endChat(){
        chatUIClient?.m()
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    /**
     * This undoes the `e`/`a` registrations from `onChatUIReady` before dropping the client, then
     * clears state like `endChat`.
     */
    override fun K(reason: ChatEndReason) {
        chatUIClient?.d(this)
        chatUIClient?.f(this)
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    override fun a() {
        Log.d("BotChatControl", "onPreChatSubmitted");
    }

    override fun b() {
        chatUIClient?.m()
        configuration = null
        chatClientConfig = null
        chatUIClient = null
    }

    override fun y(state: ChatSessionState?) {
        Log.d("BotChatControl", "onSessionStateChange");
    }

}
