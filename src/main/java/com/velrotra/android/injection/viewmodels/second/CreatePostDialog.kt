/*
 * Shows a full-screen dialog for writing a post, with optional user mentions, an attached file
 * and, in school-rank mode, a required thumbs rating. onCreate reads the school, sport, gender and
 * mode arguments and picks the style, and onViewCreated gets UploadViewModel before wiring the
 * views. Picking a file, from the gallery or from the attachment sheet, stores its path and MIME
 * type in the view model and runs a two-step upload. That upload ends by storing a URL as the view
 * model's caption. Sending builds the mention list, calls uploadPost and reports the outcome
 * through PostDialogListener before dismissing.
 */
package com.velrotra.android.injection.viewmodels.second

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.config.PageSize
import com.velrotra.android.di.Injectable
import com.velrotra.android.paging.Item
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.FileUtils
import com.velrotra.android.util.KeyboardUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.MentionUploadPost
import com.velrotra.android.vo.request.MentionUploadPostEntity
import com.velrotra.android.vo.response.InfoUploadResponse
import com.velrotra.android.vo.response.UploadPostResponse
import com.velrotra.android.widget.autocomplete.RequestDataListener
import com.velrotra.android.widget.dialog.NewPostSheet
import kotlinx.android.synthetic.main.dialog_fragment_post.*
import com.tbruyelle.rxpermissions2.RxPermissions
import java.io.File
import javax.inject.Inject

class CreatePostDialog : AppCompatDialogFragment(), RequestDataListener, Injectable {
    /**
     * Stays null when the dialog has no arguments (create()). From newInstance a null id arrives
     * as -1, and submitPost turns that into null for both ids.
     */
    private var sportId: Int? = null
    private var sportName: String? = null
    private var schoolId: Int? = null
    /**
     * Set by the thumb buttons: "n" from onLikeClicked (ivCon) and "p" from onDislikeClicked
     * (ivPro). It stays null until one of them is tapped, and in school-rank mode that blocks
     * sending.
     */
    private var thumbRating: String? = null
    /**
     * True for every dialog built by newInstance and false for create(). It selects the light
     * style, the red highlight and the rating check.
     */
    private var fromSchoolRank: Boolean = false

    private var permissions: RxPermissions? = null
    /**
     * Subscription returned by edtPost.subscribeSearch. It is disposed in onDismiss.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    /**
     * Height of the visible window frame, taken the first time the frame bottom changes after the
     * first layout. 0 means it has not been measured yet, so the measurement happens at most once.
     */
    private var keyboardHeightRemain = 0
    /**
     * Visible-frame bottom at the first layout pass. It is the baseline for spotting the keyboard.
     */
    private var lastVisibleBottom: Int = 0
    /**
     * Kept so onDestroyView can remove the listener from the same activity content view it was
     * added to.
     */
    private var layoutRootView: View? = null
    private var globalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var themeConfig: PageSize? = null
    private var callback: PostDialogListener? = null
    /**
     * Created on first use in showAttachmentSheet and then reused, so its options and listener are
     * bound only once.
     */
    private var attachmentSheet: NewPostSheet? = null
    private var gender: String? = null

    lateinit var viewModel: UploadViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies to the host activity's window, not to the dialog's own window.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        arguments?.let {
            // getInt returns 0 for an absent key, so a bundle without these keys gives 0, not
            // null.
            schoolId = it.getInt(ARG_SCHOOL_ID)
            sportName = it.getString(ARG_SPORT_NAME, null)
            sportId = it.getInt(ARG_SPORT_ID)
            gender = it.getString(ARG_GENDER, null)
            fromSchoolRank = it.getBoolean(ARG_FROM_SCHOOL_RANK, false)
        }
        // The style has to be set here, before the dialog is built. School-rank mode always uses
        // the light toolbar theme. Otherwise a theme mode of 1 selects the dark theme.
        themeConfig = (requireActivity() as? BaseActivity)?.readThemeConfig()
        if (fromSchoolRank) {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeHasToolBarLight)
        } else {
            if (themeConfig?.themeMode == 1) {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogDarkThemeHasToolBar)
            } else {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.dialog_fragment_post, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = run {
            val viewModelProvider = ViewModelProviders.of(this, viewModelFactory)
            viewModelProvider[UploadViewModel::class.java]
        }
        // Runs after viewModel is assigned, because setupViews reads viewModel.executor and
        // starts the mention load.
        setupViews()
    }


    override fun fetchSuggestData(key: String, categoryId: Int?) {
        loadMentionSuggestions(key)
    }

    override fun onReachBottom() {
        observeMoreSuggestions()
    }

    private fun setupViews() {
        // Set up click listeners

        if (!sportName.isNullOrEmpty()) {
            // Without a sport name the rating buttons are hidden and get no click listeners.
            ivCon.visibility = View.VISIBLE
            ivPro.visibility = View.VISIBLE
            tvSport.visibility = View.VISIBLE
            tvSport.text = sportName
            ivCon.setOnClickListener { view -> onLikeClicked(view) }
            ivPro.setOnClickListener { view -> onDislikeClicked(view) }
        } else {
            ivCon.visibility = View.GONE
            ivPro.visibility = View.GONE
            tvSport.visibility = View.GONE
        }

        btnAttach.setOnClickListener { view -> onAttachClicked(view) }
        btnGallery.setOnClickListener { view -> onGalleryClicked(view) }
        ivPost.setOnClickListener { view -> onSendClicked(view) }
        ivClose.setOnClickListener { view -> onCancelClicked(view) }
        clLoading.setOnClickListener { view -> onContainerClick(view) }
        // Back is consumed so the listener hears onCancelled before the dialog closes, as with
        // ivClose.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                callback?.onCancelled()
                dismiss()
                return@setOnKeyListener true
            } else return@setOnKeyListener false
        }
        if (fromSchoolRank) {
            edtPost.setColorHighLight(R.color.color_red_string)
            ivPost.setImageResource(R.drawable.ic_check_white)
        } else {
            if (themeConfig?.themeMode == 1) {
                ivPost.setImageResource(R.drawable.ic_check_red)
            } else {
                ivPost.setImageResource(R.drawable.ic_check_white)
            }
        }

        val window = requireActivity().window
        val rootView: View = window.decorView.findViewById(android.R.id.content)

        // Measures the room left above the keyboard. The first pass records the visible bottom,
        // and the first later pass with a different bottom stores the visible height and passes it
        // to edtPost. Example: bottom 2000 at first, then a frame from top 80 to bottom 1200,
        // gives 1120. After that the listener does nothing.
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val rect = Rect()
            window.decorView.getWindowVisibleDisplayFrame(rect)
            if (keyboardHeightRemain == 0) {
                if (lastVisibleBottom == 0) {
                    lastVisibleBottom = rect.bottom
                } else if (lastVisibleBottom != rect.bottom) {
                    keyboardHeightRemain = rect.bottom - rect.top

                    edtPost?.setHeightRemainAfterShowKeyboard(rect.bottom - rect.top)

                }
            }
        }
        // Added to the activity's content view, which outlives this dialog's view, so
        // onDestroyView has to remove it.
        rootView.viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
        layoutRootView = rootView
        clContent.setOnTouchListener(touchListener)
        edtPost.setOnTouchListener(touchListener)
        // Starts loading user profiles. That result sets the view model's uploading flag, which a
        // later upload success reports.
        observeMentionLoad()
        edtPost.setRequestDataListener(this)
        // Stored so onDismiss can dispose the search subscription.
        disposable = edtPost.subscribeSearch(viewModel.executor)
        loadAd()
    }


    /**
     * Wired to ivCon. It sets ivPro to the gray like icon and ivCon to the unthumb icon, then
     * records "n". The last tap on either button decides the rating and both icons.
     */
    private fun onLikeClicked(view: View) {
        ivPro.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_like_gray
            )
        )
        ivCon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_unthumb
            )
        )
        thumbRating = "n"
    }

    /**
     * Wired to ivPro. It mirrors onLikeClicked with the other icons and records "p".
     */
    private fun onDislikeClicked(view: View) {
        ivCon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_dislike_gray
            )
        )

        ivPro.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(), R.drawable.ic_thumb
            )
        )
        thumbRating = "p"
    }


    /**
     * Hides the suggestions and the keyboard before the sheet opens over them.
     */
    private fun onAttachClicked(view: View) {
        edtPost.hideSuggestList()
        KeyboardUtils.hideSoftInput(
            requireContext(), edtPost
        )
        showAttachmentSheet()
    }

    private fun onGalleryClicked(view: View) {
        edtPost.hideSuggestList()
        KeyboardUtils.hideSoftInput(
            requireContext(), edtPost
        )
        requestStoragePermission()
    }

    /**
     * A non-empty viewModel.getCaption() means an attachment upload finished. A post may then be sent
     * without text. Otherwise text is required.
     */
    private fun onSendClicked(view: View) {
        (requireActivity().getSystemService(
            Context
                .INPUT_METHOD_SERVICE
        ) as? InputMethodManager)
            ?.hideSoftInputFromWindow(edtPost.windowToken, 0)
        // The caption is emptied when handleUploadInfo sees LOADING, so a file that is still
        // uploading does not count here.
        val fileNameLength = viewModel.getCaption().length
        if (fileNameLength > 0) {
            submitPost()
        } else {

            // Whitespace-only text passes this check. submitPost then trims it before sending.
            if (edtPost?.text.isNullOrEmpty()) {
                DialogHelper.showMessageDialog(
                    requireContext(),
                    R.string.app_name,
                    R.string.post_some_thing_empty
                )
            } else {
                submitPost()
            }
        }

        KeyboardUtils.hideSoftInput(
            requireContext(), edtPost
        )
    }

    private fun onCancelClicked(view: View) {
        edtPost.hideSuggestList()
        KeyboardUtils.hideSoftInput(
            requireContext(), edtPost
        )
        callback?.onCancelled()
        dismiss()
    }

    // Consumes clicks so they don't reach the views under the loading overlay
    private fun onContainerClick(view: View) {
    }

    /**
     * Only school-rank mode needs a rating. In that mode a null thumbRating shows a message and
     * returns false.
     */
    private fun validateSelection(): Boolean {
        if (fromSchoolRank && thumbRating == null) {
            DialogHelper.showMessageDialog(
                requireContext(),
                R.string.app_name,
                R.string.school_rankings_you_have_to_select
            )
            return false
        }

        return true
    }

    private fun submitPost() {
        // On a failed check the text and mentions stay as they are; only the suggestion list is
        // hidden.
        if (!validateSelection()) {
            edtPost.hideSuggestList()
            return
        }
        // -1 is the value newInstance stores for a null id. If either id is -1, both become null,
        // so the post is sent with neither school nor sport. Example: schoolId 12 with sportId -1
        // sends null and null.
        if (sportId == -1) {
            sportId = null
            schoolId = null
        } else {
            if (schoolId == -1) {
                sportId = null
                schoolId = null
            }
        }
        // Each tag becomes a user mention. end is inclusive, so the length is end - start + 1.
        // Example: start 4 and end 9 give offset 4 and length 6.
        val mentions = edtPost.getListTag()
        val mentionsArray = ArrayList<MentionUploadPost>()
        for (item in mentions) {
            val entity = MentionUploadPostEntity(item.id, "user")
            val mention = MentionUploadPost(entity, item.start, item.end - item.start + 1)
            mentionsArray.add(mention)
        }
        // Each status of the post request goes to handleUploadResult until loading ends.
        viewModel
            .uploadPost(
                edtPost?.text.toString().trim(),
                schoolId,
                sportId,
                gender,
                thumbRating,
                mentionsArray
            )
            .observeUntilLoaded(viewLifecycleOwner, this::handleUploadResult)


        // The field is cleared as soon as the request starts, before any result arrives.
        edtPost.setText("")
        edtPost.clearMentionNames()
        edtPost.hideSuggestList()
    }

    /**
     * loadUserProfiles may return null, and then nothing is observed.
     */
    private fun observeMentionLoad() {
        viewModel.loadUserProfiles()
            ?.observeUntilLoaded(viewLifecycleOwner, this::handleUsersResult)
    }

    /**
     * Any status other than LOADING hides the overlay, so ERROR needs no branch of its own. A
     * SUCCESS response without an id shows an error dialog, and the post dialog stays open.
     */
    private fun handleUploadResult(resource: Resource<UploadPostResponse?>) {
        if (resource.status == Status.LOADING) {
            showLoading()
        } else {
            hideLoading()
        }
        if (resource.status == Status.SUCCESS) {
            if (resource.data?.id != null) {
                // The local file path and viewModel.isUploading() are attached to the response
                // before it is handed to the listener.
                resource.data?.filePathOrUrlThumb = viewModel.getFilePath()
                resource.data?.hasSportProfile = viewModel.isUploading()
                // data is non-null here because its id was just checked.
                callback?.onUploadSuccess(resource.data!!)
                dismiss()
            } else {
                DialogHelper.showMessageDialog(
                    requireContext(),
                    R.string.dialog_error_title,
                    R.string.dialog_error_not_define
                )
            }
        }
    }

    /**
     * Drives the same overlay as the post upload. On SUCCESS the view model's uploading flag
     * becomes true only if the list has entries, so an empty or null list gives false.
     * handleUploadResult later copies that flag into hasSportProfile.
     */
    private fun handleUsersResult(resource: Resource<*>) {
        if (resource.status == Status.LOADING) {
            showLoading()
        } else if (resource.status == Status.ERROR) {
            hideLoading()
        }
        if (resource.status == Status.SUCCESS) {
            hideLoading()
            val users = resource.data as List<*>?
            viewModel.setUploading(users != null && users.isNotEmpty())
        }
    }

    /**
     * Reached through fetchSuggestData. The key is passed on so the results are shown with the
     * query that produced them.
     */
    private fun loadMentionSuggestions(key: String) {
        viewModel
            .searchUsers(key)
            ?.observeUntilLoaded(viewLifecycleOwner) { setSuggestions(key, it) }
    }

    /**
     * Reached through onReachBottom. Successful results go to edtPost.setSuggestions, and other
     * statuses are ignored.
     */
    private fun observeMoreSuggestions() {
        viewModel.loadSuggestions()
            ?.observeUntilLoaded(viewLifecycleOwner) { updateSuggestions(it) }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        adMainPost.loadAd(adRequest)
    }

    private fun hideLoading() {
        clLoading.visibility = View.GONE
        pbLoading.visibility = View.GONE
        // Resets the progress bar so the next upload starts near empty.
        pbUpload.progress = 1
        pbUpload.visibility = View.GONE
    }

    /**
     * Starts uploading the file whose path and type were just stored in the view model. The first
     * observer runs the upload-info step and then the upload step. The second observer switches
     * from the spinner to the progress bar for progress above 0 up to 96. Example: 50.7 shows 50,
     * while 0 or 97 leaves the view unchanged.
     */
    private fun observeUploadState() {
        viewModel.loadUploadInfo()
            .observeUntilLoaded(viewLifecycleOwner) { status -> handleUploadInfo(status) }

        viewModel.getProgress().observe(viewLifecycleOwner) { progress ->
            if (progress > 0F && progress <= 96F) {
                showProgress()
                pbUpload.progress = progress.toInt()
            }
        }
    }

    /**
     * Only SUCCESS and ERROR act. LOADING and other statuses leave the list as it is.
     */
    private fun setSuggestions(key: String, result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> edtPost.showSuggestions(key, result.data as List<Item>?)
            Status.ERROR -> edtPost.hideSuggestList()
            else -> {}
        }
    }

    private fun updateSuggestions(result: Resource<*>) {
        when (result.status) {
            Status.SUCCESS -> edtPost.setSuggestions(result.data as List<Item>?)
            else -> {}
        }
    }

    /**
     * Second upload step. EMPTY is the status handled as a finished upload: the local file is
     * shown as a thumbnail and the URL from the upload-info response becomes the caption, which
     * lets the post be sent without text. LOADING and SUCCESS change nothing here.
     */
    private fun handleUploadUrl(status: Resource<InfoUploadResponse?>, result: Resource<*>) {
        if (result.status == Status.EMPTY) {
            showThumbnail(Uri.fromFile(File(viewModel.getFilePath())))
            viewModel.setCaption(status.data?.url)
            hideLoading()
        } else if (result.status == Status.ERROR) {
            hideLoading()
        }
    }

    private fun showFilePickError() {
        Toast.makeText(
            context,
            context?.resources?.getString(R.string.toast_error_pick_up_file),
            Toast.LENGTH_SHORT
        ).show()
    }

    private fun showLoading() {
        clLoading.visibility = View.VISIBLE
        pbUpload.visibility = View.GONE
        pbLoading.visibility = View.VISIBLE
    }

    private fun showProgress() {
        clLoading.visibility = View.VISIBLE
        pbUpload.visibility = View.VISIBLE
        pbLoading.visibility = View.GONE
    }

    /**
     * First upload step. LOADING clears the caption, so an earlier attachment no longer counts as
     * ready, and shows the spinner. SUCCESS calls uploadFromUrl with the returned upload URL, or
     * an empty string if there is none, and passes both results to handleUploadUrl. Any other
     * status hides the overlay.
     */
    private fun handleUploadInfo(status: Resource<InfoUploadResponse?>) {
        when (status.status) {
            Status.LOADING -> {
                viewModel.setCaption("")
                showLoading()
            }
            Status.SUCCESS -> viewModel
                .uploadFromUrl(status.data?.uploadUrl ?: "")
                .observeUntilLoaded(viewLifecycleOwner) { handleUploadUrl(status, it) }

            else -> hideLoading()
        }
    }

    private fun showThumbnail(uri: Uri) {
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .into(ivThumbnail)
    }

    /**
     * RxPermissions is created once and then reused. A grant opens the picker with
     * REQUEST_CODE_GET_PHOTO, and a denial shows a toast.
     */
    private fun requestStoragePermission() {
        if (permissions == null) {
            permissions = RxPermissions(requireActivity())
        }
        permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe { permission ->
            onPermissionResult(
                permission
            )
        }
    }

    private fun onPermissionResult(result: Boolean) {
        if (result) {
            startActivityForResult(viewModel.getPickImageIntent(), REQUEST_CODE_GET_PHOTO)
        } else {
            showFilePickError()
        }
    }

    /**
     * A result for REQUEST_CODE_GET_PHOTO starts the same upload path as the attachment sheet. A
     * cancelled pick or a result without data does nothing. Other request codes go to the
     * attachment sheet, if it has been created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_GET_PHOTO) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val file = FileUtils.getFileFromUri(requireContext(), data.data)
                if (file != null) {
                    viewModel.setFilePath(file.toString())
                    val type =
                        requireContext().contentResolver.getType(data.data ?: Uri.EMPTY)
                    // An unknown MIME type is stored as an empty string.
                    viewModel.setMimeType(type ?: "")
                    observeUploadState()
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_file),
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        } else {
            attachmentSheet?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        disposable?.dispose()
        super.onDismiss(dialog)
    }

    /**
     * Removes the layout listener from the activity content view, which would otherwise keep
     * calling it after this view is gone.
     */
    override fun onDestroyView() {
        globalLayoutListener?.let { layoutRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        globalLayoutListener = null
        layoutRootView = null
        super.onDestroyView()
    }

    /**
     * Without a listener, back, close and a successful upload still dismiss the dialog but notify
     * no one.
     */
    fun setListener(listener: PostDialogListener) {
        this.callback = listener
    }


    /**
     * The sheet theme follows themeMode only; school-rank mode does not force the light sheet.
     * onImageReady ignores an empty path and otherwise starts the same upload as a gallery pick.
     */
    private fun showAttachmentSheet() {
        if (attachmentSheet == null) {
            val theme = if (themeConfig?.themeMode == 1) {
                R.style.BaseDarkBottomSheetDialog
            } else {
                R.style.BaseBottomSheetDialog
            }
            attachmentSheet = NewPostSheet(this, theme)
            attachmentSheet?.bindOptions(
                viewModel.getMediaSource(),
                viewModel.getAlbumSource()
            )
            attachmentSheet?.setListener(object : NewPostSheet.PostImageListener {
                override fun onImageReady(file: String, mime: String) {
                    if (file.isNotEmpty()) {
                        viewModel.setFilePath(file)
                        viewModel.setMimeType(mime)
                        observeUploadState()
                    }
                }
            })
        }
        attachmentSheet?.show()
    }

    /**
     * The property is set when the fragment is constructed, so it already exists when setupViews
     * attaches it.
     */
    private val touchListener =
        View.OnTouchListener { v, event -> onTouchOutside(v, event) }

    /**
     * Hides the keyboard and the suggestion list when a touch lands outside the list while it is
     * visible. The raw screen coordinates of the touch are checked against the list's global
     * visible rect. It returns false so the touched view still handles the event.
     */
    private fun onTouchOutside(view: View, event: MotionEvent): Boolean {
        val editText = edtPost
        val suggestView: ViewGroup = editText.getSuggestView()
        if (suggestView.visibility == View.VISIBLE) {
            val rect = Rect()
            suggestView.getGlobalVisibleRect(rect)
            if (!rect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                KeyboardUtils.hideSoftInput(requireContext(), editText)
                editText.hideSuggestList()
            }
        }
        return false
    }

    /**
     * onCancelled follows back and close. onUploadSuccess gets the response with
     * filePathOrUrlThumb and hasSportProfile filled in, and the dialog is dismissed right after.
     */
    interface PostDialogListener {
        fun onCancelled()
        fun onUploadSuccess(response: UploadPostResponse)
    }

    companion object {
        private const val ARG_SCHOOL_ID = "com.velrotra.android.ui.ARG_SCHOOL_ID"
        private const val ARG_SPORT_NAME = "com.velrotra.android.ui.ARG_SPORT_NAME"
        private const val ARG_SPORT_ID = "com.velrotra.android.ui.ARG_SPORT_ID"
        private const val ARG_GENDER = "com.velrotra.android.ui.ARG_GENDER"
        private const val ARG_FROM_SCHOOL_RANK =
            "com.velrotra.android.ui.ARG_FROM_SCHOOL_RANK"

        /**
         * Request code for the gallery picker. onActivityResult sends every other code to the
         * attachment sheet.
         */
        private const val REQUEST_CODE_GET_PHOTO = 8

        /**
         * With no arguments the ids stay null, the sport row is hidden, school-rank mode is off
         * and the style follows themeMode.
         */
        fun create(): CreatePostDialog {
            return CreatePostDialog()
        }

        /**
         * A Bundle int can't be null, so null ids are stored as -1. Dialogs built here always open
         * in school-rank mode.
         */
        fun newInstance(
            schoolId: Int?,
            sportId: Int?,
            gender: String?,
            sportName: String?
        ): CreatePostDialog {
            val dialog = CreatePostDialog()
            val args = Bundle()
            args.putInt(ARG_SCHOOL_ID, schoolId ?: -1)
            args.putInt(ARG_SPORT_ID, sportId ?: -1)
            args.putString(ARG_GENDER, gender)
            args.putString(ARG_SPORT_NAME, sportName)
            args.putBoolean(ARG_FROM_SCHOOL_RANK, true)
            dialog.arguments = args
            return dialog
        }
    }
}
