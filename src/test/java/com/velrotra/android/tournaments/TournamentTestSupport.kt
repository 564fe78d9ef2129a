package com.velrotra.android.tournaments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.backend.StandInBackend
import com.velrotra.backend.TournamentRoutes
import org.joda.time.DateTime

/** Small helpers of the tournament tests: a signed-in member, a tournament seeded in the stand-in, rows of a list. */
object TournamentTestSupport {
    val backend: StandInBackend get() = AppRun.backend
    val routes: TournamentRoutes get() = TournamentRoutes.of(backend)

    fun signIn(login: String, userType: Int = 3): StandInBackend.User =
        backend.addUser(login, "secret1", "Tia", "Coach", userType).also { signInWithToken(it) }

    /** A tournament from yesterday to tomorrow (the app's clock), so it is upcoming and has today's matches. */
    fun tournament(name: String): Int {
        val now = DateTime.now().millis / 1000
        return routes.addTournament(name, "Basketball", 1, "Austin", "TX", now - 86400, now + 86400)
    }

    fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 20000)
        return list
    }

    fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The row of the list that shows the text, or null. */
    fun rowWith(list: RecyclerView, text: String): View? {
        laidOut(list)
        return (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { row -> texts(row).any { text in it } }
    }

    fun called(method: String, path: String) = backend.calls().any { it.method == method && it.path == path }
}

/** The message of the latest dialog shown (an AlertDialog's message view), or null. */
fun latestDialogMessage(): String? =
    org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()

/** Signs the user in as login does: the member in the app's database and its token in the preferences. */
fun signInWithToken(user: StandInBackend.User) {
    ProfileTestUsers.signIn(user)
    val app = org.robolectric.RuntimeEnvironment.getApplication()
    com.velrotra.android.util.PreferenceStore().apply {
        setPreferences(androidx.preference.PreferenceManager.getDefaultSharedPreferences(app))
    }.setAccessToken(user.token)
}

/** Lets the app and the backend work until the condition holds (up to 5 s); a failure names the last calls. */
fun waitFor(condition: () -> Boolean) {
    try {
        ProfileTestUsers.waitFor(condition)
    } catch (e: AssertionError) {
        val calls = AppRun.backend.calls().takeLast(12).joinToString("; ") { it.method + " " + it.path + " " + it.query }
        throw AssertionError("condition not met in time; last calls: $calls")
    }
}

/** As waitFor, and a failure also names the texts the screen shows. */
fun waitFor(activity: android.app.Activity, condition: () -> Boolean) {
    try {
        waitFor(condition)
    } catch (e: AssertionError) {
        throw AssertionError(e.message + "; screen: " + AppRun.visibleTexts(activity))
    }
}
