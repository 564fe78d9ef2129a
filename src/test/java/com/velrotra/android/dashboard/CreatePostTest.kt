/*
 * Drives the dashboard's post-writing flows under Robolectric against the test backend. Each test
 * signs a user in, launches DashboardActivity, opens CreatePostDialog from the feed's floating
 * button, and then checks the requests the backend recorded. backend.calls() is one growing log,
 * so tests save its size first and drop the earlier entries before asserting. postDialogWithFile
 * answers the gallery picker with a local file and waits until the dialog's view model holds the
 * upload URL. The photo and video tests then compare that URL with what the post or the profile
 * video carried. The last test follows the self-promo button to a browser intent.
 */
package com.velrotra.android.dashboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.injection.viewmodels.first.PostToProfileDialog
import com.velrotra.android.injection.viewmodels.second.CreatePostDialog
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.posts.ViewPostTest
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.MainFragment
import com.velrotra.android.ui.main.thread.ThreadFragment
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.net.HttpURLConnection
import java.net.URL

/** Writing a post from the feed's button (with a picked file; posting its video to my profile) and the recruiting link. */
@RunWith(RobolectricTestRunner::class)
class CreatePostTest {
    /**
     * A getter, so each use reads AppRun.backend at that moment rather than a value captured when
     * the test instance was built.
     */
    private val backend get() = AppRun.backend

    /**
     * Adds a user with the password "secret1" and signs them in before launching the dashboard, so
     * the activity opens as that user. Both are returned so tests can compare the user's token and
     * reach fragments.
     */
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
        // Size of the call log before the test acts; later assertions drop this many entries, so
        // calls made during setup or by earlier tests are ignored.
        val before = backend.calls().size
        val main = activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment) as MainFragment
        // fabPost is the feed's floating button. The idle lets the fragment transaction that shows
        // the dialog run before the dialog is looked up by its tag.
        main.requireView().findViewById<android.view.View>(R.id.fabPost).performClick()
        AppRun.idle()
        val dialog = main.childFragmentManager.findFragmentByTag("PostDialogFragment") as CreatePostDialog
        val view = dialog.requireView()

        // The first tap comes with the text box still empty. It must show an alert whose message
        // is post_some_thing_empty and must send no POST to v3/posts.
        view.findViewById<android.view.View>(R.id.ivPost).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.post_some_thing_empty),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
        // none() runs over only the calls after the snapshot, so a single POST v3/posts made here
        // fails the test.
        assertTrue(backend.calls().drop(before).none { it.path == "v3/posts" && it.method == "POST" })

        view.findViewById<EditText>(R.id.edtPost).setText("Two-a-days start Monday")
        view.findViewById<android.view.View>(R.id.ivPost).performClick()
        // The dialog leaves the fragment manager after posting, so waiting for isAdded to turn
        // false marks the end of the request.
        ProfileTestUsers.waitFor { !dialog.isAdded }
        // Takes the newest POST v3/posts after the snapshot. It checks that the request carried
        // the user's token as Authorization and the typed text as the JSON content field.
        val sent = backend.calls().drop(before).last { it.method == "POST" && it.path == "v3/posts" }
        assertEquals(me.token, sent.authorization)
        assertEquals("Two-a-days start Monday", JsonParser.parseString(sent.body).asJsonObject["content"].asString)
    }

    /** "@" and part of a name ask the server for members (after the pause in typing); the picked one goes out as the post's mention. */
    @Test
    fun mentionsAMemberPickedFromTheSuggestions() {
        // The friend exists on the backend before the user types, so the mention search has
        // someone to return.
        val friend = backend.addUser("post.friend@example.com", "secret1", "Ysolde", "Marchetti", 1)
        val (_, activity) = signedInDashboard("post.mentioner@example.com")
        val before = backend.calls().size
        Finger.tap(activity.findViewById(R.id.fabPost))
        // The dialog is searched for under every top-level fragment's child manager rather than
        // MainFragment by id; firstNotNullOf throws if none holds it.
        val dialog = activity.supportFragmentManager.fragments.firstNotNullOf { it.childFragmentManager.findFragmentByTag("PostDialogFragment") } as CreatePostDialog
        val box = dialog.requireView().findViewById<com.velrotra.android.widget.autocomplete.PostEditText>(R.id.edtPost)
        Finger.tap(box)
        // The text after the "@" is what the search sends, checked below as q = "Ysol".
        box.append("Go @Ysol")
        val suggestions = box.getSuggestView()
        // waitFor polls until the suggestion list shows the friend's full name, which covers the
        // pause before the search request goes out.
        ProfileTestUsers.waitFor { ViewPostTest.rowTexts(suggestions).contains("Ysolde Marchetti") }
        // Finds the adapter position of the friend's row instead of assuming position 0, since
        // other members may also match the query.
        val pick = (0 until suggestions.adapter!!.itemCount).first { ViewPostTest.texts(ViewPostTest.row(suggestions, it)).contains("Ysolde Marchetti") }
        ViewPostTest.row(suggestions, pick).findViewById<android.view.View>(R.id.ctlMemberItem).performClick()
        dialog.requireView().findViewById<android.view.View>(R.id.ivPost).performClick()
        ProfileTestUsers.waitFor { !dialog.isAdded }

        val calls = backend.calls().drop(before)
        // Reads the first search call after the snapshot; its q parameter holds only the part
        // typed after "@".
        assertEquals("Ysol", calls.first { it.path == "v3/search/mentions" }.query["q"])
        val sent = JsonParser.parseString(calls.last { it.method == "POST" && it.path == "v3/posts" }.body).asJsonObject
        // The picked name replaces "@Ysol", so the content has no "@". The mention's offset is 3,
        // the index just after "Go " (G = 0, o = 1, space = 2).
        assertEquals("Go Ysolde Marchetti", sent["content"].asString)
        // single() fails unless exactly one mention was sent; its entity id must be the friend's
        // user id.
        val mention = sent["mentions"].asJsonArray.single().asJsonObject
        assertEquals(friend.id, mention["entity"].asJsonObject["id"].asInt)
        assertEquals(3, mention["offset"].asInt)
    }

    /** The feed's post dialog, with a file picked from the gallery button (answered as the picker would) and uploaded. */
    private fun postDialogWithFile(activity: FragmentActivity, file: java.io.File): Pair<MainFragment, CreatePostDialog> {
        // Storage read permission is granted up front so the gallery button reaches the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        AppRun.idle(500)
        val main = activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment) as MainFragment
        main.requireView().findViewById<android.view.View>(R.id.fabPost).performClick()
        AppRun.idle()
        val dialog = main.childFragmentManager.findFragmentByTag("PostDialogFragment") as CreatePostDialog
        dialog.requireView().findViewById<android.view.View>(R.id.btnGallery).performClick()
        AppRun.idle()
        // Robolectric records the activity started for a result. The test checks that it is an
        // ACTION_GET_CONTENT picker and then delivers RESULT_OK with the file's Uri, as the picker
        // would.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // getCaption turns non-empty once the upload has given a URL; callers then read it as the
        // media's address.
        ProfileTestUsers.waitFor { dialog.viewModel.getCaption().isNotEmpty() }
        return main to dialog
    }

    /**
     * A photo picked for the post is uploaded (fetchInfoUpload, then PUT to the URL it gave) and the post carries it (uploadPost);
     * The stand-in answers the same bytes back (a name never uploaded 404), so the picture shows in the post's row in
     * The Thread, in its hashtag's list and on the post screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun postWithAPhotoFromTheGallery() {
        // nanoTime makes the login unique among users added to the same backend.
        val (me, activity) = signedInDashboard("photo.poster.${System.nanoTime()}@example.com")
        // The PNG is made from this color value, and AppRun.shows later looks for the same value
        // in each image view.
        val teal = 0xFF00897B.toInt()
        val photo = AppRun.png(teal)
        val before = backend.calls().size
        val (_, dialog) = postDialogWithFile(activity, photo)
        val url = dialog.viewModel.getCaption()
        // The caption URL must return exactly the uploaded bytes, and a name never uploaded must
        // answer 404. Together these show the bytes come from the upload and not from a default
        // response.
        assertArrayEquals(photo.readBytes(), URL(url).readBytes())
        assertEquals(404, (URL(backend.baseUrl() + "uploads/never-sent.png").openConnection() as HttpURLConnection).responseCode)

        dialog.requireView().findViewById<EditText>(R.id.edtPost).setText("Podium at the county meet #countymeet")
        dialog.requireView().findViewById<android.view.View>(R.id.ivPost).performClick()
        ProfileTestUsers.waitFor { !dialog.isAdded }
        // The sent post's medias array holds the caption URL as its only element. The upload
        // request (v3/uploads/tmp) appears exactly once and carries the user's token.
        val sent = JsonParser.parseString(backend.calls().drop(before).last { it.method == "POST" && it.path == "v3/posts" }.body).asJsonObject
        assertEquals("Podium at the county meet #countymeet", sent["content"].asString)
        assertEquals(url, sent["medias"].asJsonArray.single().asString)
        assertEquals(me.token, backend.calls().drop(before).single { it.path == "v3/uploads/tmp" }.authorization)

        // A second dashboard is launched to read the new post back from a freshly loaded feed.
        val thread = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        val feed = thread.supportFragmentManager.findFragmentById(R.id.rootMainFragment)!!.childFragmentManager.fragments.filterIsInstance<ThreadFragment>().first().requireView()
        // row waits until a list shows a row containing "county meet" and returns that row's view.
        // It is reused for the feed and for the hashtag list.
        val row = { list: RecyclerView -> ProfileTestUsers.waitFor { ViewPostTest.rowTexts(list).any { "county meet" in it } }
            (0 until list.adapter!!.itemCount).map { ViewPostTest.row(list, it) }.first { ViewPostTest.texts(it).any { t -> "county meet" in t } } }
        val threadRow = row(feed.findViewById(R.id.rvPublicThread))
        // The thumbnail loads in the background, so waitFor polls until the row's image shows the
        // teal value.
        ProfileTestUsers.waitFor { AppRun.shows(threadRow.findViewById(R.id.iconImage), teal) }
        val tags = threadRow.findViewById<TextView>(R.id.tvHashTag)
        (tags.text as Spanned).getSpans(0, tags.length(), ClickableSpan::class.java).single().onClick(tags)
        // The hashtag's clickable span starts a new activity. awaitStarted returns its intent,
        // which is launched, and its list is searched for the same post.
        val tagRow = row(AppRun.launch(AppRun.awaitStarted()!!).findViewById(R.id.rvListThread))
        ProfileTestUsers.waitFor { AppRun.shows(tagRow.findViewById(R.id.iconImage), teal) }
        // Tapping the card opens the post screen, where the first row's image must also show the
        // teal value.
        Finger.tap(tagRow.findViewById(R.id.cvThread))
        val post = AppRun.launch(AppRun.awaitStarted()!!).findViewById<RecyclerView>(R.id.rvPost)
        ProfileTestUsers.waitFor { ViewPostTest.rowTexts(post).isNotEmpty() && AppRun.shows(ViewPostTest.row(post, 0).findViewById(R.id.ivImgPost), teal) }
    }

    /** A video post of a member with a sport profile offers PostToProfileDialog, which adds the video to the profile (postToProfile). */
    @Test
    fun videoPostGoesToMySportProfile() {
        // Sign-in is done by hand here because the sport profile must be added for the user before
        // the dashboard opens.
        val me = backend.addUser("video.poster.${System.nanoTime()}@example.com", "secret1", "Kai", "Moss", 1)
        TeamProfileRoutes.of(backend).addSportProfile(me.id, 1, "Basketball", "Lincoln High", "Coach Dale", "dale@example.com")
        ProfileTestUsers.signIn(me)
        val activity = AppRun.launch(DashboardActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity
        // A temp file ending in .mp4 and holding 2048 bytes serves as the picked video.
        val clip = java.io.File.createTempFile("dunk", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        val (main, dialog) = postDialogWithFile(activity, clip)
        val url = dialog.viewModel.getCaption()
        dialog.requireView().findViewById<EditText>(R.id.edtPost).setText("Dunk from Friday")
        dialog.requireView().findViewById<android.view.View>(R.id.ivPost).performClick()

        // PostToProfileDialog is shown under the same tag "PostDialogFragment", so the test waits
        // for the fragment under that tag to change type.
        ProfileTestUsers.waitFor { main.childFragmentManager.findFragmentByTag("PostDialogFragment") is PostToProfileDialog }
        val offer = main.childFragmentManager.findFragmentByTag("PostDialogFragment") as PostToProfileDialog
        val profiles = offer.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvProfiles)
        // Waits until the one sport profile added above has loaded into the list before tvPost is
        // tapped.
        ProfileTestUsers.waitFor { (profiles.adapter?.itemCount ?: 0) == 1 }
        offer.requireView().findViewById<TextView>(R.id.tvPost).performClick()
        ProfileTestUsers.waitFor { !offer.isAdded }
        // single() throws unless exactly one profile video belongs to the user. Its post text and
        // first attachment URL must match the post's text and the upload URL.
        val video = TeamProfileRoutes.of(backend).videos().single { it["userID"].asInt == me.id }
        assertEquals("Dunk from Friday", video["post"].asString)
        assertEquals(url, video.getAsJsonArray("attachs")[0].asJsonObject["url"].asString)
    }

    /** The recruiting tab's button fetches a temporary token (fetchTempToken) and opens the link in the browser. */
    @Test
    fun recruitingLinkOpensInTheBrowser() {
        val (me, activity) = signedInDashboard("promo.athlete@example.com")
        // The self-promo screen is one of MainFragment's child fragments; first() throws if it is
        // missing.
        val promo = activity.supportFragmentManager.findFragmentById(R.id.rootMainFragment)!!.childFragmentManager.fragments
            .filterIsInstance<com.velrotra.android.ui.main.selfpromo.SelfPromoFragment>().first()
        promo.requireView().findViewById<android.view.View>(R.id.selfPromoButton).performClick()

        // awaitStarted returns the next started intent, which must be an ACTION_VIEW for the
        // browser.
        val browser = AppRun.awaitStarted()!!
        assertEquals(Intent.ACTION_VIEW, browser.action)
        // The newest temporary-token request must carry the signed-in user's token.
        val token = backend.calls().last { it.path == "v1/users/temporary-token" }
        assertEquals(me.token, token.authorization)
        // The expected link ends with "tmp-", the user's id, "-" and the hex form of the token's
        // hashCode. For id 5 that is "tmp-5-" followed by that hex, which ties the opened URL to
        // this user's token.
        assertTrue(browser.dataString!!.endsWith("tmp-" + me.id + "-" + Integer.toHexString(me.token.hashCode())))
    }
}
