package com.velrotra.android.media

import android.app.Activity
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageButton
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.conversations.ChatTestSupport
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.h.intent.IntentContract
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.widget.dialog.AttachmentSheet
import com.velrotra.backend.ConversationRoutes
import com.velrotra.backend.TeamProfileRoutes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** UploadVideoService, bound and started, uploads a file and registers it (modes 15 and 16). */
@RunWith(RobolectricTestRunner::class)
class UploadServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Fills the file with size bytes cycling through a..z (97 + i % 26), so 3000 gives exactly
     * 3000 bytes to compare with the stored upload.
     */
    private fun file(name: String, size: Int) = File(app.cacheDir, name).apply { writeBytes(ByteArray(size) { (97 + it % 26).toByte() }) }

    /** Mode 16: a photo picked in a chat goes through the service (bound by the chat screen): file URL, PUT, media message. */
    @Test
    fun chatAttachmentIsUploadedAndSent() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        ProfileTestUsers.signIn(me)
        val chats = ConversationRoutes.of(AppRun.backend)
        val chatId = chats.createChat(me, bea)
        val service = Robolectric.buildService(UploadVideoService::class.java).create()
        // Handing the service's binder to the shadow application makes the chat screen's
        // bindService connect to this instance, which the test later starts by hand.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, UploadVideoService::class.java),
            service.get().onBind(Intent(app, UploadVideoService::class.java)))

        val chat = AppRun.launch(ConversationDetailsActivity.createIntent(app, chatId))
        AppRun.idle()
        // A listener on the service shows the chat screen has bound to it before any attachment is
        // picked.
        assertNotNull(service.get().uploadListener)
        chat.findViewById<ImageButton>(R.id.ivFiles).performClick()
        // The photo is passed to the sheet opened by the click as if the image picker had returned
        // it.
        val photo = file("court.png", 3000)
        (ShadowDialog.getLatestDialog() as AttachmentSheet)
            .handleActivityResult(IntentContract.requestCodePickImage, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Skips started services without ARG_FROM_SCREEN; first throws if none carries it.
        val started = generateSequence { shadowOf(app).nextStartedService }
            .first { it.hasExtra("com.velrotra.android.ui.ARG_FROM_SCREEN") }
        assertEquals(16, started.getIntExtra("com.velrotra.android.ui.ARG_FROM_SCREEN", -1))
        // The captured start intent is delivered to the bound instance through the service
        // controller.
        service.withIntent(started).startCommand(0, 1)

        // The message text is the file's name, and the single attachment's stored size must equal
        // the 3000 bytes written.
        ChatTestSupport.until("the media message") { chats.messageTexts(chatId).contains(photo.name) }
        assertEquals(3000, chats.uploadedSize(chats.attachmentUrls(chatId).single()))
        ChatTestSupport.until("the input enabled again") { chat.findViewById<View>(R.id.ivProgress).visibility == View.GONE }
    }

    /** Mode 15: a school program video is PUT to the upload URL the server handed out, then registered, under a notification on the upload channel. */
    @Test
    fun schoolVideoIsUploadedInTheForeground() {
        val coach = AppRun.backend.addUser("coach.lin@example.com", "secret1", "Lin", "Hart", 3)
        ChatTestSupport.signIn(coach)
        val video = file("drill.mp4", 4096)
        // The service gets this URL in ARG_URL, so it is fetched before the intent is built.
        val uploadUrl = uploadUrl(coach.token, video.name)
        val intent = Intent(app, UploadVideoService::class.java)
            .putExtra("com.velrotra.android.ui.ARG_SCHOOL_ID", 7)
            .putExtra("com.velrotra.android.ui.ARG_GENDER", "f")
            .putExtra("com.velrotra.android.ui.ARG_SPORT_ID", 3)
            .putExtra("com.velrotra.android.ui.ARG_URL", uploadUrl)
            .putExtra("com.velrotra.android.ui.ARG_MIME", "video/mp4")
            .putExtra("com.velrotra.android.ui.ARG_DESCRIPTION", "Ball drills")
            .putExtra("com.velrotra.android.ui.ARG_FILE_PATH", video.absolutePath)
            .putExtra("com.velrotra.android.ui.ARG_FROM_SCREEN", 15)
        val controller = Robolectric.buildService(UploadVideoService::class.java, intent).create()
        // onBind runs before startCommand, matching the chat path where the screen binds first.
        controller.get().onBind(intent)
        controller.startCommand(0, 1)

        // Mode 15 runs in the foreground, so its notification is read from the shadow, and its
        // channel must exist in the notification manager.
        val notification = shadowOf(controller.get()).lastForegroundNotification
        assertEquals("com.velrotra.android.UPLOAD_CHANNEL", notification.channelId)
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("com.velrotra.android.UPLOAD_CHANNEL"))
        val routes = TeamProfileRoutes.of(AppRun.backend)
        ChatTestSupport.until("the school video") { routes.schoolVideos().isNotEmpty() }
        val registered = routes.schoolVideos().single()
        assertEquals("Ball drills", registered.get("description").asString)
        // The stored path lies between '/uploads/' and the query, e.g. '.../uploads/a/b.mp4?sig=1'
        // gives 'a/b.mp4'; fileData must start with it.
        val path = uploadUrl.substringAfter("/uploads/").substringBefore("?")
        assertEquals(4096, routes.uploadedSize(path))
        assertTrue(registered.toString(), registered.get("fileData").asString.startsWith(path))
        // Stopping itself comes last and is polled because the upload ends off the test thread.
        ChatTestSupport.until("the service stopped") { shadowOf(controller.get()).isStoppedBySelf }
    }

    /** The upload URL the stand-in hands out for the named file (as the upload dialog asks for it). */
    private fun uploadUrl(token: String, name: String): String {
        val connection = URL(AppRun.backend.baseUrl() + "v1/videos/upload-url").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Authorization", token)
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write("name=$name&fileType=video%2Fmp4&checksum=0".toByteArray()) }
        val body = connection.inputStream.bufferedReader().readText()
        // The URL is read from data.uploadURL in the JSON reply.
        return com.google.gson.JsonParser.parseString(body).asJsonObject.getAsJsonObject("data").get("uploadURL").asString
    }
}
