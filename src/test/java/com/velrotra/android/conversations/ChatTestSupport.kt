package com.velrotra.android.conversations

import android.app.Application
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
