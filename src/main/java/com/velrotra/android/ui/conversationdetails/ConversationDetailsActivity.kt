/*
 * Shows one conversation and its messages. The screen loads the conversation details, then the
 * local users, and only after both arrive does it build the message adapter, subscribe to a
 * presence channel named after the first local user and start observing the message list. Any
 * event on that channel invalidates the view model's data source so the list reloads. Files picked
 * from the attachment sheet go to an upload service that is both bound and started; its progress
 * LiveData and its SendCallback results switch between the progress bar, the files button and the
 * enabled state of the input. Toolbar actions open other screens for a result with request codes
 * 12 to 14, and a successful result reloads the conversation.
 */
package com.velrotra.android.ui.conversationdetails

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.pusher.client.Client
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.connection.ConnectionEventListener
import com.pusher.client.connection.ConnectionState
import com.pusher.client.connection.ConnectionStateChange
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.R.id.clContainer
import com.velrotra.android.R.id.ivCountParticipants
import com.velrotra.android.R.id.ivFiles
import com.velrotra.android.R.id.ivMainAvatar
import com.velrotra.android.R.id.ivProgress
import com.velrotra.android.R.id.ivSend
import com.velrotra.android.R.id.messageInput
import com.velrotra.android.R.id.progressFile
import com.velrotra.android.R.id.rvMessages
import com.velrotra.android.R.id.toolbar
import com.velrotra.android.R.id.tvParticipantsCount
import com.velrotra.android.R.id.tvSubtitle
import com.velrotra.android.R.id.tvTitle
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.di.GlideProviders
import com.velrotra.android.h.intent.CameraCaptureSource
import com.velrotra.android.h.intent.FilePickerIntentBuilder
import com.velrotra.android.h.intent.GalleryPicker
import com.velrotra.android.h.intent.VideoCaptureSource
import com.velrotra.android.helpers.pusher.PusherChannelListener
import com.velrotra.android.media.upload.api.MessageSender.SendCallback
import com.velrotra.android.realtime.pusher.applyHostSetting
import com.velrotra.android.service.PusherAuthorizer
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.ui.conversationaddmore.AddMoreActivity
import com.velrotra.android.ui.conversationeditname.EditConversationNameActivity
import com.velrotra.android.ui.conversationmanageusers.ManageUsersActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.pictureviewer.PhotoViewerActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.util.WebUrlValidator
import com.velrotra.android.util.buildInitialsDrawable
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.MessageRequestBody
import com.velrotra.android.vo.response.ConversationDetailsData
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.User
import com.velrotra.android.widget.dialog.AttachmentSheet
import timber.log.Timber
import java.io.File

/**
 * Implements SendCallback so the upload service can report completion through onSent or failure
 * through onFailure; both callbacks wrap their view changes in runOnUiThread.
 */
class ConversationDetailsActivity : BaseActivity(), SendCallback {

    /**
     * On connect, the service gets this activity as its listener and the view model's
     * upload-progress LiveData, so an upload that is already running keeps feeding this screen's
     * progress bar.
     */
    private val uploadConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            // The safe cast leaves uploadService null for any binder that is not an
            // UploadVideoService.LocalBinder, and the calls below then do nothing.
            uploadService = (binder as? UploadVideoService.LocalBinder)?.getService()
            serviceBound = true
            uploadService?.uploadListener = this@ConversationDetailsActivity
            uploadService?.setProgress(viewModel.getUploadProgress())
        }

        // Android calls this when the connection is lost, not on unbindService; the null check
        // stops a second call from repeating the cleanup.
        override fun onServiceDisconnected(name: ComponentName?) {
            if (uploadService != null) {
                serviceBound = false
                uploadService?.uploadListener = null
                uploadService?.setProgress(null)
                uploadService = null
            }
        }
    }

    /**
     * Set to "presence-user-<id>" once the local users load; until then unsubscribeChannel passes
     * whatever value is still held here.
     */
    private var channelName = ""

    /**
     * Read from the launching intent, and replaced with the id returned by the add-more screen
     * (request 12).
     */
    private var conversationId: Int = 0
    private lateinit var adapter: MessageAdapter
    private lateinit var viewModel: ConversationDetailsViewModel
    /**
     * These permission flags are set in bindParticipants, and isParticipant in the local-users
     * observer; onPrepareOptionsMenu reads them. None of them is ever reset to false.
     */
    private var canLeaveChat = false
    private var canEditName = false
    private var canManageUsers = false
    private var isParticipant = false
    private var attachmentSheet: AttachmentSheet? = null
    /**
     * Ids of the users whose left field is null, rebuilt on every details load; it decides the
     * avatar-click behaviour and is passed to AddMoreActivity.
     */
    private var participantIds: MutableList<Int> = mutableListOf()

    private var uploadService: UploadVideoService? = null
    private var serviceBound = false
    /**
     * Held so a later details load can remove the old observer before adding a new one; without
     * that, each reload would add one more observer that rebuilds the adapter.
     */
    private var localUsersData: LiveData<*>? = null
    private var messagesData: LiveData<*>? = null
    /**
     * The value "ConversationsFragment" keeps the Pusher channel and connection alive in
     * onDestroy; null or any other value tears them down.
     */
    private var fromScreen: String? = null
    private var participants: List<User> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the inflated views use it; themeMode 1
        // picks the dark style, and any other value picks the light style.
        if (readThemeConfig().themeMode == 1) setTheme(R.style.DynamicTheme_Dark_NoActionBar)
        else setTheme(R.style.DynamicTheme_Light_NoActionBar)
        setContentView(R.layout.activity_details_conversation)
        viewModel = getViewModel(ConversationDetailsViewModel::class.java)
        intent.extras?.let {
            conversationId = it.getInt("com.velrotra.android.ui.EXTRA_CONVERSATION_ID")
            fromScreen = it.getString("com.velrotra.android.ui.EXTRA_FROM_SCREEN")
        }
        // bindService reports whether the bind request was accepted; onServiceConnected later sets
        // the flag to true again.
        serviceBound = bindService(
            Intent(this, UploadVideoService::class.java),
            uploadConnection,
            Context.BIND_AUTO_CREATE
        )
        // setupToolbar wires the send button, the attach button and the progress observer right
        // away; the message list and the channel wait for data from loadConversation.
        setupToolbar()
        loadConversation()
    }

    private fun subscribeToChannel() {
        // Events are not told apart: every event on the channel, whatever its name or payload,
        // only invalidates the data source, which makes the messages refetch.
        val channelEventListener = object : PusherChannelListener() {
            override fun onEvent(channelName: String, eventName: String, data: String) {
                super.onEvent(channelName, eventName, data)
                runOnUiThread {
                    viewModel.invalidateDataSource()
                }
            }
        }
        try {
            // Subscribes only when the channel is absent or not yet subscribed, so repeated
            // details loads do not subscribe twice; "!= true" also covers a null channel.
            if (getPusherClient().getPresenceChannel(channelName)?.isSubscribed != true)
                getPusherClient().subscribePresence(
                    channelName, channelEventListener,
                    "user_removed",
                    "message_readed",
                    "message_created",
                    "name_changed",
                    "user_removed",
                    "file_sent",
                    "video_transcoding_completed"
                )
        } catch (e: IllegalArgumentException) {
            // A rejected subscription is only logged, which leaves the screen without live
            // updates.
            Timber.e(e)
        }
    }

    private fun unbindUploadService(){
        // The serviceBound guard means that when onBackPressed and then onDestroy both call this,
        // the service is unbound only once. Clearing the listener and progress stops the service
        // from calling back into this activity.
        if (serviceBound) {
            serviceBound = false
            unbindService(uploadConnection)
            uploadService?.uploadListener = null
            uploadService?.setProgress(null)
        }
    }

    private fun unsubscribeChannel() {
        getPusherClient().unsubscribe(channelName)
    }

    private fun loadConversation() {
        // Only a SUCCESS result with non-null data is handled; any other status leaves the screen
        // as it is.
        viewModel.getConversationDetails(conversationId).observeUntilLoaded(this) {
            if (it.status == Status.SUCCESS) it.data?.let { data -> handleConversationDetails(data) }
        }
    }

    private fun observeMessages() {
        val data = viewModel.getMessages(conversationId)
        // The old LiveData's observers are removed before the new one is stored. If getMessages
        // returns null, nothing is observed.
        messagesData?.removeObservers(this)
        messagesData = data
        data?.observe(this) { adapter.submitList(it) }
    }

    /**
     * Runs on every successful details load, including the reloads after a child screen returns.
     * It acts only when success equals 1, and the local-users observer inside can fire more than
     * once, rebuilding the adapter and the header each time.
     */
    private fun handleConversationDetails(it1: ConversationDetailsResponse) {
        if (it1.success == 1) {
            with(it1.data) {
                // Example: users A and B with left null and user C with left set give
                // participantIds = [A, B].
                users.filter { it.left == null }
                    .also { participantIds.clear(); for (i in it) participantIds.add(i.userID) }

                localUsersData?.removeObservers(this@ConversationDetailsActivity)
                // The first local user's id becomes the current user and is referred to as this
                // inside the with block; first() throws if the list is empty.
                viewModel.getLocalUsers().also { source -> localUsersData = source }.observe(this@ConversationDetailsActivity) {
                    with(it.first().userID) {
                        // Example: user id 42 gives the channel name "presence-user-42".
                        this@ConversationDetailsActivity.channelName = "presence-user-${this}"
                        subscribeToChannel()
                        // A new adapter is built on each emission and receives every user,
                        // including those who have left.
                        adapter =
                            MessageAdapter(
                                this,
                                users
                            )
                        adapter.setListener(object : MessageAdapter.MessageListener {
                            override fun onLinkClick(url: String) {
                                var href = url
                                if (!url.startsWith("http")) href = "http://$url"
                                if (WebUrlValidator.isValidUrl(href)) {
                                    // A result other than -1 opens that id's member profile inside
                                    // the app; -1 sends the link to the intent the view model
                                    // builds for it.
                                    val id = viewModel.extractConversationId(href)
                                    if (id != -1) {
                                        startActivity(
                                            MemProfileActivity.createIntent(
                                                this@ConversationDetailsActivity,
                                                id,
                                                "ConversationDetailsActivity"
                                            )
                                        )
                                    } else {
                                        startActivity(viewModel.createLinkIntent(href))
                                    }
                                }
                            }

                            override fun onMessageClick(id: Int) {
                                // The handler is empty, so the outcome of marking the message as
                                // read is ignored.
                                viewModel.markAsRead(id).observeUntilLoaded(this@ConversationDetailsActivity) {}
                            }

                            override fun onUserClick(id: Int) {
                                startActivity(
                                    MemProfileActivity.createIntent(
                                        this@ConversationDetailsActivity,
                                        id
                                    )
                                )
                            }

                            override fun onAttachmentOpen(url: String, format: String) {
                                // Only the format "video" opens the player; every other format
                                // opens the photo viewer.
                                startActivity(
                                    if (format != "video")
                                        PhotoViewerActivity.createIntent(
                                            this@ConversationDetailsActivity,
                                            url
                                        )
                                    else PlayerActivity.createIntent(
                                        url,
                                        this@ConversationDetailsActivity
                                    )
                                )
                            }
                        })

                        // Passes the last message's read time, whether the current user created
                        // it, and its id.
                        adapter.setLastMessage(LastMessage(
                            readedAt,
                            this == lastMsg.createdBy,
                            lastMsgID
                        ))

                        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
                            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                                super.onItemRangeInserted(positionStart, itemCount)
                                // Inserts at position 0 scroll the list to position 0; inserts at
                                // any other position leave the scroll alone.
                                if (positionStart == 0)
                                    findViewById<RecyclerView>(rvMessages).smoothScrollToPosition(0)
                            }
                        })

                        users.forEach {
                            // A user counts as a participant only when the id matches the current
                            // user and left is null.
                            if (it.userID == this && it.left == null) isParticipant = true
                        }

                        if (isParticipant) {
                            // A visible ivProgress means an upload is still waiting for its
                            // result, so input stays disabled even for a participant; a
                            // non-participant always gets disabled, gray input.
                            if (findViewById<ImageButton>(ivProgress).visibility == View.GONE) setInputEnabled(
                                true,
                                R.color.colorPrimary
                            )
                            else setInputEnabled(false, R.color.gray)
                        } else setInputEnabled(false, R.color.gray)

                        findViewById<RecyclerView>(rvMessages).adapter = adapter
                        observeMessages()
                        // The current user's id reaches bindParticipants through the with
                        // receiver.
                        bindParticipants(it1.data, this)

                        // Two participants open the other member's profile, groups open the member list
                        val listener = View.OnClickListener {
                            val currentUserID = viewModel.getCurrentUserId()
                            // Example: participantIds [5, 9] with current user 5 opens profile 9,
                            // and with a current id of -1 no profile opens. Three or more ids open
                            // the member-removal screen, and fewer than two do nothing.
                            if (participantIds.size == 2)
                                participantIds
                                    .firstOrNull { it != currentUserID && currentUserID != -1 }
                                    ?.let { startActivity(MemProfileActivity.createIntent(this@ConversationDetailsActivity, it, "ConversationDetailsActivity")) }
                            else if (participantIds.size > 2) openRemoveUsers()
                        }
                        findViewById<ImageView>(ivMainAvatar).setOnClickListener(listener)
                        findViewById<TextView>(tvTitle).setOnClickListener(listener)
                    }
                }
            }
        }
    }

    /**
     * Also registers the attach handler and the upload-progress observer, and both work before any
     * conversation data has loaded.
     */
    private fun setupToolbar() {
        setSupportActionBar(findViewById<Toolbar>(toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        findViewById<TextView>(tvTitle).text = getString(R.string.conversation_details_title)

        this.findViewById<ImageButton>(ivSend).setOnClickListener { sendMessage() }

        this.findViewById<ImageButton>(ivFiles).setOnClickListener {
            // The sheet is created once, on the first tap, and reused after that; its style
            // follows the same themeMode check as the activity.
            if (attachmentSheet == null) {
                attachmentSheet = AttachmentSheet(
                    this,
                    if (readThemeConfig().themeMode == 1)
                        R.style.BaseDarkBottomSheetDialog else R.style.BaseBottomSheetDialog
                )
                attachmentSheet?.let {
                    it.setMediaIntents(
                        GalleryPicker(this),
                        FilePickerIntentBuilder(this),
                        CameraCaptureSource(this),
                        VideoCaptureSource(this)
                    )
                    it.setListener(object : AttachmentSheet.MediaSelectionListener {
                        override fun onMediaSelected(file: File, mime: String, format: String) {
                            // Input is disabled and ivProgress is shown at once; onSent or
                            // onFailure reverses this.
                            setInputEnabled(false, R.color.gray)
                            findViewById<ImageButton>(ivProgress).visibility = View.VISIBLE
                            startUploadService(
                                conversationId,
                                file.absolutePath,
                                file.name,
                                format
                            )
                        }
                    })
                }
            }
            attachmentSheet?.show()
        }

        viewModel.getUploadProgress().observe(this) {
            when {
                // Values below 100 show the progress bar, so 37 sets the progress to 37 while the
                // files button is hidden. At 100 or above the bar hides and ivProgress shows until
                // onSent or onFailure arrives.
                it.toInt() < 100 -> {
                    findViewById<ImageButton>(ivProgress).visibility = View.GONE
                    findViewById<ImageButton>(ivFiles).visibility = View.INVISIBLE
                    findViewById<ProgressBar>(progressFile).visibility = View.VISIBLE
                    findViewById<ProgressBar>(progressFile).progress = it.toInt()
                }
                else -> {
                    findViewById<ImageButton>(ivFiles).visibility = View.INVISIBLE
                    findViewById<ProgressBar>(progressFile).visibility = View.GONE
                    findViewById<ImageButton>(ivProgress).visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_details_conversation, menu)
        return true
    }

    override fun onBackPressed() {
        // Leaves the channel every time, unlike onDestroy, which keeps it when the screen was
        // opened from the conversations list.
        unbindUploadService()
        unsubscribeChannel()
        super.onBackPressed()
    }

    override fun onDestroy() {
        unbindUploadService()
        // Unless this screen was opened from "ConversationsFragment", the shared client is both
        // unsubscribed and disconnected; otherwise both are left running.
        if (fromScreen != "ConversationsFragment") {
            unsubscribeChannel()
            getPusherClient().disconnect()
        }
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home runs the same teardown as the back button.
            android.R.id.home -> onBackPressed()
            else -> {
                when (item.itemId) {
                    R.id.actionManageUsers -> openManageUsers()
                    R.id.actionEditChatName -> openEditName()
                    R.id.actionDeleteChat -> showDeleteDialog()
                    R.id.actionAddMorePeople -> openAddMore()
                    R.id.actionLeaveChat ->
                        viewModel.leaveConversation(conversationId).observeUntilLoaded(this) { onBackPressed() }
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Depends on the flags set while binding data; bindParticipants calls invalidateOptionsMenu so
     * this runs again after loading. Before data loads every flag is false and all four items are
     * hidden.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.let {
            it.findItem(R.id.actionLeaveChat)?.setVisible(canLeaveChat && isParticipant)
            it.findItem(R.id.actionEditChatName)?.setVisible(canEditName && isParticipant)
            it.findItem(R.id.actionManageUsers)?.setVisible(canManageUsers)
            it.findItem(R.id.actionAddMorePeople)?.setVisible(isParticipant)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * The code is not checked: any completion re-enables input and shows the files button again.
     */
    override fun onSent(code: Int) {
        runOnUiThread {
            findViewById<ImageButton>(ivProgress).visibility = View.GONE
            findViewById<ImageButton>(ivFiles).visibility = View.VISIBLE
            setInputEnabled(true, R.color.colorPrimary)
        }
    }

    /**
     * Unlike onSent, this also hides the progress bar, because a failure can arrive while the
     * upload is still below 100.
     */
    override fun onFailure(exception: Exception) {
        runOnUiThread {
            findViewById<ProgressBar>(progressFile).visibility = View.GONE
            findViewById<ImageButton>(ivFiles).visibility = View.VISIBLE
            findViewById<ImageButton>(ivProgress).visibility = View.GONE
            setInputEnabled(true, R.color.colorPrimary)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK reloads. Code 12 may switch to another conversation, and a missing intent
        // or extra turns conversationId into 0.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                12 -> {
                    conversationId = data?.getIntExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", 0) ?: 0
                    loadConversation()
                }
                13, 14 -> loadConversation()
            }
        }
        // The attachment sheet receives every result, whatever the code or status, and is
        // dismissed if it is still showing.
        attachmentSheet?.let {
            it.handleActivityResult(requestCode, resultCode, data)
            if (it.isShowing) it.dismiss()
        }
    }

    private fun openAddMore() {
        // Sends the current participantIds along with the conversation id.
        startActivityForResult(
            AddMoreActivity.createIntent(
                this,
                conversationId,
                participantIds
            ), 12
        )
    }

    private fun openEditName() {
        startActivityForResult(
            EditConversationNameActivity.createIntent(
                this,
                conversationId
            ), 13
        )
    }

    private fun openManageUsers() {
        startActivityForResult(
            ManageUsersActivity.createIntent(
                this,
                conversationId
            ), 14
        )
    }

    private fun openRemoveUsers() {
        // Uses the same request code 14 as openManageUsers, so both results lead to the same
        // reload.
        startActivityForResult(
            ManageUsersActivity.createIntentWithMemChat(
                this,
                conversationId
            ), 14
        )
    }

    // Creates the shared Pusher client on first use and reconnects it when it is not connected
    private fun getPusherClient(): Client {
        // The client is held on the application object, so it outlives this activity.
        val client = (application as VelroTraApp).pusherClient
        if (client == null) {
            val options = PusherOptions()
            // Presence channels need subscription authorization, which is done here through the
            // view model's API.
            options.setAuthorizer(PusherAuthorizer(viewModel.getApi()))
            options.setUseTLS(true)
            options.setCluster("us2")
            options.applyHostSetting()
            (application as VelroTraApp).pusherClient =
                Pusher(
                    "YOUR_PUSHER_APP_KEY",
                    options
                )
        }
        // Every call connects when the state is anything other than CONNECTED, and
        // ConnectionStateLogger only records state changes and errors.
        val state = (application as VelroTraApp).pusherClient?.connection?.state
        if (state != ConnectionState.CONNECTED)
            (application as VelroTraApp).pusherClient?.connect(ConnectionStateLogger())

        // The !! holds because the branch above assigns a client whenever none exists.
        return (application as VelroTraApp).pusherClient!!
    }

    private fun sendMessage() {
        val message = findViewById<EditText>(messageInput).text.toString()
        // Text that fails the view model's check is dropped and stays in the field.
        if (viewModel.isValidMessage(message)) {
            viewModel.sendMessage(
                MessageRequestBody(
                    message,
                    conversationId.toString()
                )
            ).observeUntilLoaded(this) {
                // Only success invalidates the list to pick up the new message and dismisses the
                // loading dialog.
                if(it.status == Status.SUCCESS){
                    viewModel.invalidateDataSource()
                    dismissLoadingDialog()
                }
            }
            // The field is cleared and the list scrolled before the send result arrives, so a
            // failed send does not put the text back.
            findViewById<EditText>(messageInput).setText(null)
            findViewById<RecyclerView>(rvMessages).scrollToPosition(0)
        }
    }

    private fun setInputEnabled(isEnabled: Boolean, color: Int) {
        // The text field and both buttons are switched together, and both button icons are tinted
        // with the given color resource.
        val tintColor = ContextCompat.getColor(this, color)
        findViewById<EditText>(messageInput).isEnabled = isEnabled
        findViewById<ImageButton>(ivSend).apply {
            this.isEnabled = isEnabled
            this.isClickable = isEnabled
            drawable.setTint(tintColor)
        }
        findViewById<ImageButton>(ivFiles).apply {
            this.isEnabled = isEnabled
            this.isClickable = isEnabled
            drawable.setTint(tintColor)
        }
    }

    private fun bindParticipants(data: ConversationDetailsData, currentUserId: Int) {
        // Group mode is decided by the full user list, including users who left, while the counts
        // use only current participants. Example: 4 users, 1 of them gone, gives 3 participants, a
        // count of 2 and a subtitle that starts with "3".
        participants = data.users.filter { it.left == null }
        var conversationTitle = ""
        var picture: String? = ""
        if(data.users.size > 2) {
            findViewById<ImageView>(ivCountParticipants).visibility = View.VISIBLE
            findViewById<TextView>(tvParticipantsCount).visibility = View.VISIBLE
            findViewById<TextView>(tvSubtitle).visibility = View.VISIBLE
            findViewById<TextView>(tvParticipantsCount).text =
                getString(R.string.conversations_participants_count, participants.size - 1)
            // Clones the container's current constraints, clears only tvTitle's top constraint and
            // applies the result back.
            ConstraintSet().apply {
                clone(findViewById<ConstraintLayout>(clContainer))
                clear(R.id.tvTitle, ConstraintSet.TOP)
                applyTo(findViewById<ConstraintLayout>(clContainer))
            }
            findViewById<TextView>(tvSubtitle).text = getString(
                R.string.conversation_subtitle,
                participants.size.toString(),
                participants.joinToString(", ") { it.name }
            )
            // A group without a name falls back to a generic string. Only the owner can manage
            // users, while every member of a group may edit the name and leave, subject to
            // isParticipant in onPrepareOptionsMenu.
            conversationTitle = data.name ?: getString(R.string.conversation_group)
            if(currentUserId == data.ownerID) canManageUsers = true
            canEditName = true
            canLeaveChat = true
        } else {
            // In a chat of two or fewer, the last current participant who is not the current user
            // supplies the title and the avatar.
            participants.forEach {
                if (currentUserId != it.userID) {
                    picture = it.avatarURL
                    conversationTitle = it.name
                }
            }
            findViewById<ImageView>(ivCountParticipants).visibility = View.GONE
            findViewById<TextView>(tvParticipantsCount).visibility = View.GONE
            findViewById<TextView>(tvParticipantsCount).text = null
        }

        findViewById<TextView>(tvTitle).text = conversationTitle
        showHeader(conversationTitle, picture)
        // Rebuilds the menu so the flags just set take effect.
        invalidateOptionsMenu()
    }

    private fun showDeleteDialog() {
        AlertDialog.Builder(this@ConversationDetailsActivity).apply {
            setTitle(R.string.conversation_dialog_delete_chat_title)
            setMessage(R.string.conversation_dialog_delete_chat_message)
            setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                dialog.dismiss()
                viewModel.deleteConversation(conversationId).observeUntilLoaded(this@ConversationDetailsActivity) {
                    if (it.status == Status.SUCCESS) onBackPressed()
                }
            }
            setNegativeButton(R.string.dialog_btn_cancel) { dialog, _ ->
                dialog.dismiss()
            }
        }.show()
    }

    private fun showHeader(name: String, picture: String?) {
        // The placeholder initials come from the first and last words of the name, so a one-word
        // name such as "Ana" passes ["Ana", "Ana"].
        val title = name.split(" ")
        GlideProviders.withContext(this)
            .load(picture)
            .circleCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(
                buildInitialsDrawable(
                    arrayOf(title.first(), title.last()),
                    ContextCompat.getColor(this, R.color.colorPrimary),
                    ContextCompat.getColor(this, R.color.gray)
                )
            )
            .listener(object : RequestListener<Drawable> {
                // Both callbacks return false, so Glide also sets the target as usual;
                // onResourceReady additionally sets the same drawable directly on ivMainAvatar.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean = false
                override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?,
                    isFirstResource: Boolean): Boolean {
                    findViewById<ImageView>(ivMainAvatar)
                        .setImageDrawable(resource)
                    return false
                }
            }).into(findViewById<ImageView>(ivMainAvatar))
    }

    private fun startUploadService(
        convID: Int,
        fileAbsolutePath: String,
        fileName: String,
        format: String
    ) {
        // The intent carries the conversation id, format, file name, absolute path and a fixed
        // from-screen value of 16.
        val service = Intent(this, UploadVideoService::class.java).also {
            it.putExtra("com.velrotra.android.ui.ARG_CONVERSATION_ID", convID)
                .putExtra("com.velrotra.android.ui.EXTRA_TYPE", format)
                .putExtra("com.velrotra.android.ui.ARG_FILE_NAME", fileName)
                .putExtra("com.velrotra.android.ui.ARG_ABSOLUTE_PATH", fileAbsolutePath)
                .putExtra("com.velrotra.android.ui.ARG_FROM_SCREEN", 16)
        }

        // The service is started as well as bound, so the upload runs through its start command.
        startService(service)
    }

    /**
     * Passed to connect() on each reconnect, and only logs what it receives.
     */
    class ConnectionStateLogger : ConnectionEventListener {
        override fun onConnectionStateChange(newState: ConnectionStateChange?) {
            Timber.d("State changed to ${newState?.currentState} from ${newState?.previousState}")
        }

        override fun onError(message: String?, code: String?, e: Exception?) {
            Timber.e("There was a problem connecting: $message $code ${e?.localizedMessage}")
        }
    }

    companion object {
        fun createIntent(context: Context, conversationId: Int, fromScreen: String? = null): Intent {
            val intent = Intent(context, ConversationDetailsActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", conversationId)
            // The extra is added only when given, so a missing value leaves fromScreen null and
            // onDestroy disconnects the client.
            if (fromScreen != null) {
                intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", fromScreen)
            }
            return intent
        }
    }
}
