/*
 * Runs uploads as a started service that clients can also bind to. Each start command picks a flow
 * by its screen code. Code 15 uploads a video under a foreground progress notification, then
 * registers it for a school and sport and stops the service. Code 16 uploads a file and sends it
 * as a conversation media message on the disk IO executor. Bound clients use LocalBinder to set
 * uploadListener and the progress LiveData, which code 16 reads when its command arrives, so both
 * must be set first.
 */
package com.velrotra.android.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.LifecycleService
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.upload.AmazonUploader
import com.velrotra.android.universityvideo.VideoUploadRepository
import com.velrotra.android.media.upload.MediaUploadTask
import com.velrotra.android.media.upload.api.FileUploader
import com.velrotra.android.media.upload.api.MediaMessageSender
import com.velrotra.android.media.upload.api.MessageSender
import com.velrotra.android.media.upload.request.FileUploadData
import com.velrotra.android.media.upload.request.MediaMessageData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import dagger.android.AndroidInjection
import javax.inject.Inject

class UploadVideoService : LifecycleService() {

    companion object {
        /**
         * Both startForeground and every progress update use this id, so each update replaces the
         * foreground notification.
         */
        private const val NOTIFICATION_ID = 234
        private const val NOTIFICATION_CHANNEL_ID = "com.velrotra.android.UPLOAD_CHANNEL"
    }

    private val binder = LocalBinder()
    private var intent: Intent? = null
    private var sportId: Int = -1
    private var schoolId: Int = -1
    /**
     * Only the code 15 branch of onStartCommand sets these lateinit fields, and reading them
     * before that throws UninitializedPropertyAccessException.
     */
    private lateinit var gender: String
    private lateinit var url: String
    private lateinit var filePath: String
    private lateinit var mime: String
    private lateinit var description: String
    private var fromScreen: Int = -1

    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Only setProgress sets this, and each code 16 upload receives it. It is null when no client
     * has set it.
     */
    private var progress: MutableLiveData<Float>? = null

    @Inject
    internal lateinit var executor: AppExecutors

    @Inject
    internal lateinit var api: ApiService

    /**
     * Read when a code 16 command builds its task, so a later change does not reach that task.
     */
    var uploadListener: MessageSender.SendCallback? = null

    inner class LocalBinder : Binder() {
        fun getService(): UploadVideoService {
            // Return this instance so clients can call public methods
            return this@UploadVideoService
        }
    }

    private fun buildNotification(context: Context): Notification {
        // From O on a notification shows only on a channel that exists, so the upload channel is made first
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
                NotificationChannel(NOTIFICATION_CHANNEL_ID, context.getString(R.string.files_upload), NotificationManager.IMPORTANCE_LOW))
        }
        // Also stores the builder in notificationBuilder, which updateProgress reuses, so this
        // must run before any progress update.
        val builder = NotificationCompat.Builder(context.applicationContext, NOTIFICATION_CHANNEL_ID).apply {
            setSmallIcon(R.drawable.ic_logo_without_background)
            setAutoCancel(false)
            setContentTitle(context.getString(R.string.files_upload))
            setSound(null)
            notificationBuilder = this
        }
        return builder.build().apply {
            // Adds the no-clear, ongoing and foreground-service flags, so the user cannot swipe
            // the notification away.
            flags = flags or (Notification.FLAG_NO_CLEAR or Notification.FLAG_ONGOING_EVENT or Notification.FLAG_FOREGROUND_SERVICE)
        }
    }

    override fun onBind(intent: Intent): IBinder {
        // LifecycleService's onBind must be called so that binding moves its lifecycle on.
        super.onBind(intent)
        return binder
    }

    override fun onCreate() {
        super.onCreate()
        AndroidInjection.inject(this)
    }

    override fun onDestroy() {
        stopUploadService()
        super.onDestroy()
    }

    private fun stopUploadService() {
        // Passing true also removes the notification when leaving the foreground state.
        stopForeground(true)
        stopSelf()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        this.intent = intent
        intent?.let { intent ->
           fromScreen = intent.getIntExtra("com.velrotra.android.ui.ARG_FROM_SCREEN", -1)
            when (fromScreen) {
                // video upload for a school and sport
                15 -> {
                    schoolId = intent.getIntExtra("com.velrotra.android.ui.ARG_SCHOOL_ID", -1)
                    sportId = intent.getIntExtra("com.velrotra.android.ui.ARG_SPORT_ID", -1)
                    gender = intent.getStringExtra("com.velrotra.android.ui.ARG_GENDER") ?: ""
                    url = intent.getStringExtra("com.velrotra.android.ui.ARG_URL") ?: ""
                    filePath = intent.getStringExtra("com.velrotra.android.ui.ARG_FILE_PATH") ?: ""
                    mime = intent.getStringExtra("com.velrotra.android.ui.ARG_MIME") ?: ""
                    description = intent.getStringExtra("com.velrotra.android.ui.ARG_DESCRIPTION") ?: ""
                    val notification = buildNotification(this)
                    // From Q on, the foreground type is passed explicitly as data sync.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                    } else {
                        startForeground(NOTIFICATION_ID, notification)
                    }
                    startUpload()
                }
                // media message in a conversation
                16 -> {
                    val conversationId = intent.getIntExtra("com.velrotra.android.ui.ARG_CONVERSATION_ID", -1)
                    val filePath = intent.getStringExtra("com.velrotra.android.ui.ARG_ABSOLUTE_PATH") ?: ""
                    val fileName = intent.getStringExtra("com.velrotra.android.ui.ARG_FILE_NAME") ?: ""
                    val type = intent.getStringExtra("com.velrotra.android.ui.EXTRA_TYPE")  ?: ""

                    val fileData = FileUploadData(progress).apply {
                        this.filePath = filePath
                        this.fileType = type
                    }
                    val fileUploader = FileUploader(fileData)

                    val messageData = MediaMessageData().apply {
                        mediaType = conversationId
                        this.fileName = fileName
                        fileType = type
                    }
                    val messageSender = MediaMessageSender(messageData)

                    // The task runs on the disk IO executor, off the main thread.
                    runInBackground(MediaUploadTask(fileUploader, messageSender, uploadListener, api))
                }
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }

    private fun runInBackground(runnable: Runnable) {
        executor.diskIO().execute(runnable)
    }

    private fun startUpload() {
        // Each upload gets a new progress LiveData. It and the result are both observed with the
        // service as owner, so their observers go away when the service is destroyed.
        val uploadProgress = MutableLiveData<Float>()
        val amazonUploader = AmazonUploader(uploadProgress)
        val uploadRepository = VideoUploadRepository(api)
        amazonUploader.uploadToAmazon(url, filePath, mime, api, executor)
                .observe(this, { onUploadStatus(uploadRepository, this, it) })

        uploadProgress.observe(this, {
            updateProgress(this, it)
        })
    }

    private fun onUploadStatus(uploadRepository: VideoUploadRepository, videoService: UploadVideoService, resource: Resource<*>) {
        when (resource.status) {
            Status.EMPTY -> {
                // An EMPTY status starts registration. The part of url from "_temporary/" up to
                // its last "?" is passed to uploadVideo, so ".../_temporary/abc.mp4?sig=1" gives
                // "_temporary/abc.mp4?".
                val s = Regex("""_temporary/.+\?""").find(url)?.groups?.get(0)?.value.toString()
                uploadRepository.uploadVideo(videoService.schoolId, videoService.sportId,
                        videoService.gender, s , description).observe(videoService, { r -> onUploadFinished (videoService, r) })
            }
            // ERROR, and any status other than EMPTY or LOADING, stops the service, while LOADING
            // keeps it waiting.
            Status.ERROR -> videoService.stopUploadService()
            Status.LOADING ->{}
            else -> videoService.stopUploadService()
        }
    }

    private fun onUploadFinished(videoService: UploadVideoService, resource: Resource<*>) {
        // Every final registration status, success or error, stops the service, and only LOADING
        // keeps it running.
        when (resource.status) {
            Status.ERROR -> { videoService.stopUploadService() }
            Status.LOADING ->{}
            else -> videoService.stopUploadService()
        }
    }

    private fun updateProgress(videoService: UploadVideoService, progress: Float) {
        // Only values above 0 and up to 96 are shown, against a maximum of 96. For example, 48.7
        // shows as 48 of 96, half the bar, and other values leave the notification unchanged.
        if (progress > 0 && progress <= 96) {
            val notificationManager = NotificationManagerCompat.from(videoService)
            videoService.notificationBuilder.setProgress(96, progress.toInt(), false)
            notificationManager.notify(NOTIFICATION_ID, videoService.notificationBuilder.build())
        }
    }

    fun setProgress(liveData: LiveData<Float>?) {
        // The cast throws ClassCastException for a LiveData that is not a MutableLiveData.
        progress = liveData as MutableLiveData<Float>?
    }
}
