package com.velrotra.android.dashboard

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

/** Issue 6, job 8 (write a post from the feed's button) and job 9 (the recruiting link). */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest {
    private val backend get() = AppRun.backend

    private fun signedInDashboard(login: String): Pair<com.velrotra.backend.StandInBackend.User, FragmentActivity> {
        val me = backend.addUser(login, "secret1", "Pat", "Moss", 1)
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        return me to activity
    }

    /** An empty post asks to "post something"; a written one reaches the server (uploadPost) and the dialog closes. */
    @Test
    fun writeAPostFromTheFeedButton() {
        val (me, activity) = signedInDashboard("post.writer@example.com")
        val before = backend.calls().size
        val main = activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment) as MainFragment
        main.requireView().findViewById<android.view.View>(R.id.fabPost).performClick()
        AppRun.idle()
        val dialog = main.childFragmentManager.findFragmentByTag("PostDialogFragment") as CreatePostDialog
        val view = dialog.requireView()

        view.findViewById<android.view.View>(R.id.ivPost).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.post_some_thing_empty),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        assertTrue(backend.calls().drop(before).none { it.path == "v3/posts" && it.method == "POST" })

        view.findViewById<EditText>(R.id.edtPost).setText("Two-a-days start Monday")
        view.findViewById<android.view.View>(R.id.ivPost).performClick()
        ProfileTestUsers.waitFor { !dialog.isAdded }
        val sent = backend.calls().drop(before).last { it.method == "POST" && it.path == "v3/posts" }
        assertEquals(me.token, sent.authorization)
        assertEquals("Two-a-days start Monday", JsonParser.parseString(sent.body).asJsonObject["content"].asString)
    }

    /** The recruiting tab's button fetches a temporary token (fetchTempToken) and opens the link in the browser. */
    @Test
    fun recruitingLinkOpensInTheBrowser() {
        val (me, activity) = signedInDashboard("promo.athlete@example.com")
        val promo = activity.supportFragmentManager.fragments
            .filterIsInstance<com.velrotra.android.ui.main.selfpromo.SelfPromoFragment>().first()
        promo.requireView().findViewById<android.view.View>(R.id.selfPromoButton).performClick()

        val browser = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        val token = backend.calls().last { it.path == "v1/users/temporary-token" }
        assertEquals(me.token, token.authorization)
        assertTrue(browser.dataString!!.endsWith("tmp-" + me.id + "-" + Integer.toHexString(me.token.hashCode())))
    }
}
