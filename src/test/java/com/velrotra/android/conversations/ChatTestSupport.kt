package com.velrotra.android.conversations

import android.app.Application
import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.google.android.material.navigation.NavigationView
import com.velrotra.android.R
import com.velrotra.android.ui.conversations.ConversationsFragment
import com.velrotra.android.ui.main.DashboardActivity
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import android.preference.PreferenceManager
import com.velrotra.android.AppRun
import com.velrotra.backend.StandInBackend
import org.robolectric.RuntimeEnvironment

/** Users and sign-in for the conversation tests: the app holds the signed-in user's token as login leaves it. */
object ChatTestSupport {
    private var next = 0

    fun user(first: String, last: String): StandInBackend.User {
        next++
        return AppRun.backend.addUser("${first.lowercase()}$next@example.org", "secret", first, last, 1)
    }

    fun signIn(user: StandInBackend.User) {
        val app = RuntimeEnvironment.getApplication() as Application
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString("com.velrotra.androidaccess_token", user.token).commit()
    }

    /** Observes until the value passes the check (the main looper runs meanwhile), or fails after 10 s. */
    fun <T> await(data: LiveData<T>, what: String, check: (T) -> Boolean): T {
        var last: T? = null
        val observer = Observer<T> { last = it }
        data.observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end) {
                AppRun.idle(50)
                val value = last
                if (value != null && check(value)) return value
                Thread.sleep(20)
            }
            throw AssertionError("Timed out waiting for $what; last value $last")
        } finally {
            data.removeObserver(observer)
        }
    }

    /** The dashboard the splash screen opens (after a sign-in and the app's start), then the drawer's Chat item. */
    fun chatTab(): Pair<ActivityController<DashboardActivity>, ConversationsFragment> {
        val controller = Robolectric.buildActivity(DashboardActivity::class.java,
            DashboardActivity.createIntent(RuntimeEnvironment.getApplication())).setup()
        controller.get().findViewById<NavigationView>(R.id.navigationView).menu.performIdentifierAction(R.id.itChat, 0)
        AppRun.idle()
        val fragment = controller.get().supportFragmentManager.fragments.filterIsInstance<ConversationsFragment>().single()
        return controller to fragment
    }

    /** The support chat's pre-chat dialog, and its field with the given label. */
    fun preChatDialog() = ShadowDialog.getLatestDialog() as android.app.AlertDialog

    fun preChatField(label: String): EditText {
        fun find(v: View): EditText? = if (v is EditText && v.hint == label) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(preChatDialog().window!!.decorView)!!
    }

    /** Answers the pre-chat dialog: the subject typed, then OK. */
    fun answerPreChat(subject: String) {
        preChatField("Subject").setText(subject)
        preChatDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    fun until(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!check()) {
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            AppRun.idle(50)
            Thread.sleep(20)
        }
    }
}

/** The app's ViewModel factory from its real Dagger graph, as the conversation screens get it (through a screen of the area). */
fun appViewModelFactory(chatId: Int, members: List<Int>): androidx.lifecycle.ViewModelProvider.Factory {
    val intent = com.velrotra.android.ui.conversationaddmore.AddMoreActivity.createIntent(RuntimeEnvironment.getApplication(), chatId, members)
    return (AppRun.launch(intent) as com.velrotra.android.base.BaseActivity).viewModelFactory
}
