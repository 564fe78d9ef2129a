/*
 * Runs MediaUploadTask on its own thread, with a FileUploader for a temporary PNG and a
 * MediaMessageSender for the chat. It then checks on the backend, through ConversationRoutes, that
 * the file arrived whole and that the message was stored. The task reports through SendCallback:
 * successes are collected, and a reported failure becomes an AssertionError.
 */
package com.velrotra.android.conversations

import androidx.lifecycle.MutableLiveData
import com.velrotra.android.AppRun
import com.velrotra.android.media.upload.MediaUploadTask
import com.velrotra.android.media.upload.api.FileUploader
import com.velrotra.android.media.upload.api.MediaMessageSender
import com.velrotra.android.media.upload.api.MessageSender
import com.velrotra.android.media.upload.request.FileUploadData
import com.velrotra.android.media.upload.request.MediaMessageData
import com.velrotra.android.ui.conversations.ConversationsViewModel
import com.velrotra.backend.ConversationRoutes
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The upload (the details screen and UploadVideoService wait for other areas): the app's own media upload task
 * asks for an upload URL, PUTs the file there and sends the media message to the chat.
 */
@RunWith(RobolectricTestRunner::class)
class MediaMessageTest {
    @Test
    fun photoIsUploadedAndSent() {
        val me = ChatTestSupport.user("Ada", "Lovelace")
        val bea = ChatTestSupport.user("Bea", "Brown")
        ChatTestSupport.signIn(me)
        val chats = ConversationRoutes.of(AppRun.backend)
        val chatId = chats.createChat(me, bea)
        val api = appViewModelFactory(chatId, listOf(me.id, bea.id)).create(ConversationsViewModel::class.java).api
        // Writes 2048 bytes counting 0, 1, 2 and wrapping at 256, so the size check below can tell
        // a whole upload from a partial one.
        val photo = File.createTempFile("team", ".png").apply { writeBytes(ByteArray(2048) { it.toByte() }) }

        // The path and MIME type tell the uploader which file to send and how to label it.
        val upload = FileUploadData(MutableLiveData()).apply { filePath = photo.absolutePath; fileType = "image/png" }
        // mediaType carries the chat id, which is why the mediaType passed to onSent is compared
        // with chatId below.
        val message = MediaMessageData().apply { mediaType = chatId; fileName = photo.name; fileType = "image" }
        val sent = CopyOnWriteArrayList<Int>()
        val task = MediaUploadTask(FileUploader(upload), MediaMessageSender(message), object : MessageSender.SendCallback {
            override fun onSent(mediaType: Int) {
                sent.add(mediaType)
            }

            override fun onFailure(e: Exception) {
                throw AssertionError(e)
            }
        }, api)
        // join waits at most ten seconds. If the task is still running after that, the assertions
        // below see only what it has done so far.
        Thread(task).apply { start(); join(10_000) }

        assertEquals(listOf(chatId), sent)
        // single() fails unless exactly one attachment URL exists for this chat.
        val url = chats.attachmentUrls(chatId).single()
        assertEquals(2048, chats.uploadedSize(url))
        // The stored message text is the file's name.
        assertEquals(listOf(photo.name), chats.messageTexts(chatId))
    }
}
