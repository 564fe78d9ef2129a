/*
 * Two tests drive the video screen from the athlete's own team page (TeamPage.open with ownPage)
 * and judge each result on the server's lists through TeamProfileRoutes. The link test reaches
 * AddEditVideoActivity through the page's popup and launches the intent the page starts. The file
 * test launches the screen directly with newIntent, after a content provider, an input stream
 * registered with the resolver and the storage permission make a picked file readable. Each flow
 * waits for the server to hold the change, then confirms the AlertDialog that follows. PickedFiles
 * answers the MIME type; its query and insert return null, its delete and update 0.
 */
package com.velrotra.android.teamprofile

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.sportprofile.Finger
import com.velrotra.android.ui.addeditvideo.AddEditVideoActivity
import com.velrotra.android.widget.textinput.TextInputRequire
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/**
 * The owner's popup opens "my videos"; a video is deleted after the confirmation and
 * one is added by its link (an empty link is flagged first); another is uploaded from a picked file. Each control is
 * touched where it shows its word or picture; the add-video dialog's close control closes it.
 */
@RunWith(RobolectricTestRunner::class)
class AddEditVideoTest {
    @Test
    fun ownerDeletesAVideoAndAddsOneByLink() {
        // The lambda seeds one video for the athlete before the page opens, so the list starts
        // with one row.
        val page = TeamPage.open(ownPage = true) { routes, athlete, _ -> routes.addVideo(athlete.id, "Old clip", "https://video.example/old.m3u8") }
        val routes = TeamProfileRoutes.of(AppRun.backend)
        page.activity.findViewById<TextView>(R.id.tvAddToWatchList).performClick()
        // The popup's item listener is called directly with a fake menu item; the intent it starts
        // is then launched as the screen.
        page.activity.onMenuItemClick(RoboMenuItem(R.id.actionAddEditVideo))
        val screen = AppRun.launch(AppRun.awaitStarted()!!) as AddEditVideoActivity
        val list = screen.findViewById<RecyclerView>(R.id.videoList)
        ProfileTestUsers.waitFor { list.childCount == 1 }

        AppRun.assertShown(list.getChildAt(0).findViewById(R.id.tvRemove), "Remove")
        Finger.tap(list.getChildAt(0).findViewById(R.id.tvRemove))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Success is judged on the server's video list, not on the rows on screen.
        ProfileTestUsers.waitFor { routes.videos().none { it.get("userID").asInt == page.athlete.id } }

        // the dialog's close control shows and a touch closes it
        screen.findViewById<View>(R.id.addNewVideoTextView).performClick()
        AppRun.idle()
        // The !! fails the test at once if no dialog is shown under that tag.
        val close = screen.supportFragmentManager.findFragmentByTag("AddVideoDialogFragment")!!.requireView().findViewById<View>(R.id.iv_dav_close_dv)
        AppRun.assertShown(close)
        Finger.tap(close)
        // Closing removes the dialog fragment from the manager, so the second add opens a fresh
        // one.
        assertNull(screen.supportFragmentManager.findFragmentByTag("AddVideoDialogFragment"))
        screen.findViewById<View>(R.id.addNewVideoTextView).performClick()
        AppRun.idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("AddVideoDialogFragment")!!.requireView()
        AppRun.assertShown(dialog.findViewById(R.id.tv_dav_file_dv), "File")
        AppRun.assertShown(dialog.findViewById(R.id.tv_dav_link_dv), "Link")
        // Choosing Link shows the link field that is submitted next.
        Finger.tap(dialog.findViewById(R.id.tv_dav_link_dv))
        dialog.findViewById<View>(R.id.iv_dav_submit_file_dv).performClick()
        val link = dialog.findViewById<TextInputRequire>(R.id.tiv_dav_edt_link_dv)
        // Submitting with the link still empty sets the field's error instead of sending.
        assertEquals(screen.getString(R.string.error_field_text), link.error.toString())

        link.setText("https://video.example/new.m3u8")
        dialog.findViewById<View>(R.id.iv_dav_submit_file_dv).performClick()
        ProfileTestUsers.waitFor { routes.videos().any { it.get("userID").asInt == page.athlete.id } }
        // After the server holds the new video, an AlertDialog appears; it is confirmed before the
        // list is checked again.
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog() is AlertDialog && ShadowDialog.getLatestDialog().isShowing }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // One row again: the old clip was deleted and the new one added.
        ProfileTestUsers.waitFor { list.childCount == 1 }
    }

    /** The file path: a picked video file (empty title flagged) gets an upload URL, is PUT there and registered. */
    @Test
    fun ownerUploadsAVideoFile() {
        val page = TeamPage.open(ownPage = true)
        val routes = TeamProfileRoutes.of(AppRun.backend)
        val app = RuntimeEnvironment.getApplication()
        // 5000 bytes are written so the uploaded size can be compared with a known length.
        val video = File(app.cacheDir, "dunk.mp4").apply { writeBytes(ByteArray(5000) { (97 + it % 26).toByte() }) }
        val picked = Uri.parse("content://picked.example/dunk.mp4")
        // Registering the provider under the Uri's authority makes getType answer for it; the
        // resolver below serves the file's bytes for the same Uri.
        Robolectric.setupContentProvider(PickedFiles::class.java, "picked.example")
        shadowOf(app.contentResolver).registerInputStream(picked, video.inputStream())
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = AppRun.launch(AddEditVideoActivity.newIntent(page.athlete.id, page.profileId, app)) as AddEditVideoActivity
        screen.findViewById<View>(R.id.addNewVideoTextView).performClick()
        AppRun.idle()
        val dialog = screen.supportFragmentManager.findFragmentByTag("AddVideoDialogFragment")!!

        AppRun.assertShown(dialog.requireView().findViewById(R.id.btn_dav_select_file_dv), "Select file")
        Finger.tap(dialog.requireView().findViewById(R.id.btn_dav_select_file_dv))
        // The picker is not answered through the shadow; the dialog's result handler is called
        // directly with RESULT_OK and the picked Uri as data.
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(screen).nextStartedActivityForResult.intent.action)
        dialog.onActivityResult(8, Activity.RESULT_OK, Intent().setData(picked))
        AppRun.idle()
        dialog.requireView().findViewById<View>(R.id.iv_dav_submit_file_dv).performClick()
        val title = dialog.requireView().findViewById<TextInputRequire>(R.id.tiv_dav_edt_file_dv)
        // With a file picked but no title, submit flags the title field.
        assertEquals(screen.getString(R.string.error_field_text), title.error.toString())
        title.setText("Dunk contest")
        dialog.requireView().findViewById<View>(R.id.iv_dav_submit_file_dv).performClick()

        ProfileTestUsers.waitFor { routes.videos().any { it.get("post").asString == "Dunk contest" } }
        // The first attachment's URL names the upload; the part after "/uploads/" is the key under
        // which the uploaded bytes were kept, and its 5000 matches the file.
        val url = routes.videos().first { it.get("post").asString == "Dunk contest" }.getAsJsonArray("attachs")[0].asJsonObject.get("url").asString
        assertEquals(5000, routes.uploadedSize(url.substringAfter("/uploads/")))
        // the upload URL is asked for with the file's MD5, two hex digits a byte
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(video.readBytes()).joinToString("") { "%02x".format(it) }
        // The last upload-URL request is checked; its body doubles as the failure message.
        val asked = AppRun.backend.calls().last { it.path == "v1/videos/upload-url" }.body
        assertTrue(asked, md5 in asked)
        // the answer's message confirmed: the dialog closes
        val told = screen.getString(R.string.team_profile_add_edit_video_uploading_may_take)
        ProfileTestUsers.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() == told }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Confirming the message removes the add-video dialog fragment.
        ProfileTestUsers.waitFor { !dialog.isAdded }
    }
}

/** A picker's content provider: tells the picked file's MIME type, as a gallery or file app would (its bytes are registered with the resolver). */
class PickedFiles : ContentProvider() {
    override fun onCreate() = true
    /**
     * Every Uri, whatever its path, is reported as an MP4 video.
     */
    override fun getType(uri: Uri) = "video/mp4"
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}
