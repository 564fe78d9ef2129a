/*
 * Tests the app opened from links, and the friend-invite screen. inviteFrom creates an invite
 * directly over HTTP to get a hash the backend knows, and openApp launches the splash with an
 * ACTION_VIEW intent carrying the link. DeviceContacts is registered as the contacts provider only
 * in the contacts test. Each test checks the backend's recorded calls to see what the app sent.
 */
package com.velrotra.android.account

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import com.google.gson.JsonParser
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.account.AccountScreens.SIGN_UP
import com.velrotra.android.account.AccountScreens.SPLASH
import com.velrotra.android.ui.activatefriend.ActivateFriendActivity
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.backend.StandInBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.provider.ContactsContract
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.more.MoreScreens
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Stand-in for the device's contacts (ContactsContract): the phones of two people. */
class DeviceContacts : ContentProvider() {
    /**
     * Returning true lets Robolectric's setupContentProvider treat the provider as created.
     */
    override fun onCreate() = true
    /**
     * Every query gets the same two rows of name and phone, whatever the URI, projection,
     * selection or sort, so any search filtering the test sees must be done by the app.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sortOrder: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(ContactsContract.Contacts.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER))
        cursor.addRow(arrayOf("Ann Lee", "+15125550111"))
        cursor.addRow(arrayOf("Bob Ray", "+15125550122"))
        return cursor
    }
    /**
     * The provider is read-only here: insert gives null, and delete and update report zero rows.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Links the app is opened with: a friend's invite and a partner's link. */
@RunWith(RobolectricTestRunner::class)
class InviteTest {
    /** The friend invites someone as the app does (v3/invitations); the server hands back the invite's hash. */
    private fun inviteFrom(friend: StandInBackend.User): String {
        // Posts as the app does, with the friend's token as the bare Authorization value.
        val connection = URL(AppRun.backend.baseUrl() + "v3/invitations").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", friend.token)
        connection.setRequestProperty("Content-Type", "application/json")
        // The body names a single contact, so the answer's hashes array has that invite's hash
        // first.
        connection.outputStream.use { it.write("""{"contacts":[{"name":"Jo","email":"jo@example.com"}]}""".toByteArray()) }
        val answer = connection.inputStream.bufferedReader().readText()
        // Throws if data or hashes is missing or empty, which fails the test before any screen
        // opens.
        return JsonParser.parseString(answer).asJsonObject.getAsJsonObject("data").getAsJsonArray("hashes")[0].asString
    }

    /**
     * Starting the splash by class name with VIEW and the link as data is how the splash receives
     * a link here; the result is the splash activity.
     */
    private fun openApp(link: String) =
        AppRun.launch(AccountScreens.intentFor(SPLASH).setAction(Intent.ACTION_VIEW).setData(Uri.parse(link)))

    /** A launch URI with ?hash= opens the activation; the server takes the hash and the invite screen opens. */
    @Test
    fun anInviteLinkActivatesTheInvite() {
        // The user created here is the inviter; only the hash is carried on to the link.
        val hash = inviteFrom(AppRun.backend.addUser("noor@example.com", "secret1", "Noor", "Ali", 3))
        openApp("https://velrotra.example/invite?hash=$hash")
        // The !! fails the test if nothing starts within awaitStarted's default five seconds.
        val activation = AppRun.awaitStarted()!!
        assertEquals(ActivateFriendActivity::class.java.name, activation.component!!.className)

        // awaitStarted only hands back the intent, so the activation screen is launched by hand.
        val activity = AppRun.launch(activation)
        assertTrue(AccountScreens.awaitUntil {
            AccountScreens.dialogMessage(AccountScreens.latestDialog()) == activity.getString(R.string.activation_code_success)
        })
        // Checks that the hash from the link reached the activation request's body.
        assertTrue(AppRun.backend.calls().last { it.path == "v3/activation/activate" }.body.contains(hash))
        (AccountScreens.latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Read straight after the click with no idle, so the test expects the invite screen to be
        // started within the button's click handler.
        val next = AppRun.nextStarted()!!
        assertEquals(InviteFriendActivity::class.java.name, next.component!!.className)
        // The extra holds first and last name joined by one space.
        assertEquals("Noor Ali", next.getStringExtra("com.velrotra.android.ui.EXTRA_FULL_NAME"))
    }

    /** A partner link (/partner-link/<code>) is tracked, signed with the app's version, then the landing screen opens. */
    @Test
    fun aPartnerLinkIsTrackedBeforeTheLandingScreen() {
        // Starts the backend and sets the API URL before the splash is launched.
        AppRun.backend
        openApp("https://velrotra.example/partner-link/PARTNER42")
        assertEquals(SIGN_UP, AppRun.awaitStarted()?.component?.className)
        val download = AppRun.backend.calls().last { it.path == "v3/app-tracking/downloads" }
        assertTrue(download.body, download.body.contains("partnerId=PARTNER42"))
        // The tracking hash must be exactly 32 lowercase hexadecimal characters; uppercase letters
        // or another length fail the match.
        assertTrue(download.body, Regex("trackingHash=[0-9a-f]{32}").containsMatchIn(download.body))
    }

    /** From the More menu's invite, contacts are listed, searched and picked; none picked is refused; the invite is sent. */
    @Test
    fun invitesAFriendFromMyContacts() {
        val me = AppRun.backend.addUser("pat@example.com", "secret1", "Pat", "Reed", 3)
        ProfileTestUsers.signIn(me)
        // Routes the app's contact queries to DeviceContacts; READ_CONTACTS is granted in the next
        // step so the contacts can be read.
        Robolectric.setupContentProvider(DeviceContacts::class.java, ContactsContract.AUTHORITY)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS)
        val activity = AppRun.launch(InviteFriendActivity.createIntent(RuntimeEnvironment.getApplication(), "Pat", "Reed", true)) as AppCompatActivity
        // Tapping the contacts entry loads the list, which arrives asynchronously, hence the wait
        // for the second contact's row.
        activity.findViewById<View>(R.id.contactsLayout).performClick()
        AppRun.idle()
        val contacts = activity.findViewById<RecyclerView>(R.id.rcvContact)
        ProfileTestUsers.waitFor { MoreScreens.rowTexts(contacts).any { "Bob Ray" in it } }
        // each first letter heads its group, the first one too
        assertEquals(listOf("A", "B"), MoreScreens.rowTexts(contacts).filter { it.length == 1 })

        // With nothing picked, Next must refuse with the empty-selection dialog; it is dismissed
        // so it can't be mistaken for a later one.
        shadowOf(activity).clickMenuItem(R.id.menuNext)
        AppRun.idle()
        assertEquals(activity.getString(R.string.send_empty_friend), AccountScreens.dialogMessage(AccountScreens.latestDialog()))
        AccountScreens.latestDialog()!!.dismiss()

        // A query set without submitting filters the list; the wait until the second contact is
        // gone shows the filter has applied.
        activity.findViewById<SearchView>(R.id.searchView).setQuery("ann", false)
        ProfileTestUsers.waitFor { MoreScreens.rowTexts(contacts).none { "Bob Ray" in it } }
        // Picking happens through the row's inner clContact view, not the row itself.
        MoreScreens.row(contacts, "Ann Lee").findViewById<View>(R.id.clContact).performClick()
        shadowOf(activity).clickMenuItem(R.id.menuNext)
        AppRun.idle()
        // tvSend is the send control shown once Next has accepted a picked contact.
        activity.findViewById<View>(R.id.tvSend).performClick()
        assertTrue(AccountScreens.awaitUntil { AccountScreens.dialogMessage(AccountScreens.latestDialog()) == activity.getString(R.string.invites_send_message) })
        // Takes the last invitations call, because inviteFrom in other tests posts to the same
        // path and the log spans the run.
        val sent = JsonParser.parseString(AppRun.backend.calls().last { it.path == "v3/invitations" }.body).asJsonObject
        assertEquals(me.token, AppRun.backend.calls().last { it.path == "v3/invitations" }.authorization)
        // Only the picked contact is sent, although two were listed.
        assertEquals(listOf("Ann Lee"), sent.getAsJsonArray("contacts").map { it.asJsonObject.get("name").asString })
        // The message must begin with the sender's full name followed by a space.
        assertTrue(sent.get("message").asString.startsWith("Pat Reed "))
    }

    /** With the contacts refused for good, the contact list says so once and asks no more. */
    @Test
    fun aContactsPermissionRefusedForGoodIsNotAskedAgain() {
        // READ_CONTACTS is never granted in this test, so the permission stays denied when the
        // contacts entry is tapped.
        ProfileTestUsers.signIn(AppRun.backend.addUser("quinn@example.com", "secret1", "Quinn", "Hart", 3))
        val activity = AppRun.launch(InviteFriendActivity.createIntent(RuntimeEnvironment.getApplication(), "Quinn", "Hart", true))
        activity.findViewById<View>(R.id.contactsLayout).performClick()
        AppRun.idle()
        assertEquals(activity.getString(R.string.select_friends_not_permission), ShadowToast.getTextOfLatestToast())
        // One toast in all shows the refusal is reported once and the app does not ask again.
        assertEquals(1, ShadowToast.shownToastCount())
    }
}
