/*
 * Shows a full-screen dialog where the user picks a video file, writes a description and hands
 * both to a background upload service. Picking first asks for storage permission, then opens the
 * system picker. The picker result comes back in onActivityResult, which stores the file path and
 * MIME type on the UploadViewModel and asks it for an upload URL. The upload button acts only when
 * isFormComplete sees a URL, a description and a MIME type; it then starts UploadVideoService with
 * all the form data as intent extras.
 */
package com.velrotra.android.injection.viewmodels.fifth

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.tbruyelle.rxpermissions2.RxPermissions
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.service.UploadVideoService
import com.velrotra.android.util.FileUtils
import com.velrotra.android.util.KeyboardUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.widget.dialog.NewPostSheet
import io.reactivex.disposables.Disposable
import java.io.File
import javax.inject.Inject

/**
 * Dialog fragment to allow the user to upload a video
 */
class UploadVideoDialogFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Created on the first pick request and reused after that; the subscription of the latest
     * request is kept in permissionDisposable so onDestroy can cancel it.
     */
    private var permissions: RxPermissions? = null
    private var permissionDisposable: Disposable? = null

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onViewCreated, and every listener and onActivityResult reads it, so none of them may
     * run before the view exists.
     */
    lateinit var viewModel: UploadViewModel

    /**
     * The -1 stays only when the fragment has no arguments; Bundle.getInt returns 0 for a missing
     * key, so a bundle without the id yields 0.
     */
    private var schoolId: Int = -1
    private var sportId: Int = -1
    /**
     * Assigned only from the arguments in onCreate and read by startUploadService, so the fragment
     * has to be built with arguments, as create does, before the upload button is used.
     */
    private lateinit var gender: String

    private var listener: UploadListener? = null

    // Dialog delegate data
    private var resultDelegate: NewPostSheet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Keep the soft keyboard hidden
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // setStyle must run before the dialog is created, which is why it sits in onCreate.
        setStyle(
            STYLE_NO_FRAME,
            R.style.DialogThemeHasToolBar
        )

        // Get data from the bundle
        arguments?.let {
            schoolId = it.getInt(ARG_SCHOOL_ID)
            sportId = it.getInt(ARG_SPORT_ID)
            // A missing gender key gives an empty string, which keeps the non-null lateinit type
            // satisfied.
            gender = it.getString(ARG_GENDER, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_upload_video, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels a pending permission request so its callback cannot start the file picker from a
        // destroyed fragment.
        disposePermissionRequest()
    }

    fun setUploadListener(listener: UploadListener) {
        this.listener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the picked file, MIME type and URL are shared by all the
        // handlers below for as long as the dialog lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
            .get(UploadViewModel::class.java)

        setupListeners()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Only the picker result is handled here; any other request code goes to resultDelegate
        // when one is set. A pick that does not return RESULT_OK leaves the earlier file data as
        // it was.
        if (requestCode == REQUEST_CODE_PICK_FILE) {
            if (resultCode == Activity.RESULT_OK) {
                intent?.let { content ->
                    val file = FileUtils.UriFileResolver.resolveFile(requireContext(), content.data)
                    // If the URI cannot be resolved to a local file, the user gets an error toast
                    // and no upload URL is requested.
                    if (file != null) {

                        // Let the view model know the current path and mime of the file
                        viewModel.filePath = file.absolutePath
                        // The provider's type wins, and video/mp4 is used when there is no data
                        // URI or no reported type. Both fields must be set before uploadFile,
                        // which takes the file name from filePath and sends mimeType.
                        viewModel.mimeType =
                            requireContext().contentResolver.getType(content.data ?: Uri.EMPTY)
                                ?: VIDEO_MIME_TYPE

                        // Ask the view model to upload file
                        uploadFile(file)

                    } else {
                        Toast.makeText(requireContext(), getString(R.string.error_file), Toast.LENGTH_LONG).show()
                    }
                }
            }
        } else {
            resultDelegate?.onActivityResult(requestCode, resultCode, intent)
        }
    }

    private fun setupListeners() {

        // The picker opens only after the storage permission is granted.
        requireView().findViewById<Button>(R.id.pickFileButton).setOnClickListener {

            // Request permissions and show the file picker
            requestStoragePermission()
        }

        // The dimmed alpha does not disable this button, so the click checks isFormComplete again.
        requireView().findViewById<ImageView>(R.id.uploadButton).setOnClickListener {

            // If the form is incomplete, the tap only hides the keyboard. If it is complete, the
            // button is disabled at once so a second tap cannot start the service twice.
            if (isFormComplete()) {

                // Disable the upload button
                requireView().findViewById<ImageView>(R.id.uploadButton).isEnabled = false

                // Show the upload message; its button closes this dialog
                requireContext()
                    .let {
                        // The dialog cannot be cancelled, so it closes only through OK, which
                        // dismisses both the message and this fragment; the service starts right
                        // after show and does not wait for OK.
                        AlertDialog.Builder(it)
                            .setMessage(R.string.files_upload_dialog_message)
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_btn_ok) { dia, _ ->
                                dia.dismiss()

                                dismiss()
                            }
                    }
                    .show()

                // Start the service
                startUploadService()
            }

            KeyboardUtils.hideSoftInput(
                requireContext(),
                requireView().findViewById<TextInputEditText>(R.id.descriptionInput)
            )
        }

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<ConstraintLayout>(R.id.loadingOverlay).setOnClickListener {
            // Swallow clicks on the overlay
        }

        // Use to validate form data
        requireView().findViewById<TextInputEditText>(R.id.descriptionInput).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The whole form is checked again on every edit. The button brightens once the
            // description is non-empty while a URL and MIME type exist, and it dims when the text
            // is cleared.
            override fun afterTextChanged(s: Editable?) {

                when {
                    isFormComplete() -> requireView().findViewById<ImageView>(R.id.uploadButton).alpha =
                        1f
                    else -> requireView().findViewById<ImageView>(R.id.uploadButton).alpha = 0.5f
                }
            }
        })

        // Dim the upload button by default
        requireView().findViewById<ImageView>(R.id.uploadButton).alpha = 0.5f
    }

    /**
     * For example, if a URL request succeeds but returns no URL, the view model setter stores an
     * empty string and this returns false.
     */
    private fun isFormComplete(): Boolean {
        return !(viewModel.uploadUrl.isNullOrEmpty() ||
                requireView().findViewById<TextInputEditText>(R.id.descriptionInput).text.isNullOrEmpty() ||
                viewModel.mimeType.isEmpty())
    }

    private fun requestStoragePermission() {
        if (permissions == null) {
            permissions = RxPermissions(requireActivity())
        }

        permissionDisposable = permissions?.request(Manifest.permission.READ_EXTERNAL_STORAGE)
            ?.subscribe { granted ->
                if (granted) {

                    // Permission granted show file picker
                    startActivityForResult(viewModel.buildPickIntent(), REQUEST_CODE_PICK_FILE)
                } else {
                    // If the permission is denied, a short toast appears and the picker never
                    // starts.
                    showPickError()
                }
            }
    }

    fun disposePermissionRequest() {
        permissionDisposable?.let {
            if (!it.isDisposed) {
                permissionDisposable?.dispose()
            }
        }
    }

    private fun showPickError() {
        Toast.makeText(
            activity,
            activity?.resources?.getString(R.string.toast_error_pick_up_file), Toast.LENGTH_SHORT
        )
            .show()
    }

    /**
     * The overlay swallows clicks, so the form cannot be used while the URL is requested; only the
     * indeterminate loadingProgress shows.
     */
    private fun showLoading() {
        requireView().findViewById<ConstraintLayout>(R.id.loadingOverlay).visibility = View.VISIBLE
        requireView().findViewById<ProgressBar>(R.id.uploadProgress).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility =
            View.VISIBLE
    }

    /**
     * Called on SUCCESS and on every other non-loading status, so the overlay is removed whatever
     * the outcome.
     */
    private fun hideProgress() {
        requireView().findViewById<ConstraintLayout>(R.id.loadingOverlay).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.uploadProgress).progress = 1
        requireView().findViewById<ProgressBar>(R.id.uploadProgress).visibility = View.GONE
        requireView().findViewById<ProgressBar>(R.id.loadingProgress).visibility =
            View.GONE
    }

    /**
     * Use to start the upload service
     */
    private fun startUploadService() {
        // The ids and gender come from the arguments, the URL, MIME type and path come from the
        // view model, and the description is read from the field at the moment of the tap.
        val intent = Intent(requireContext(), UploadVideoService::class.java)

        val url = viewModel.uploadUrl
        intent.putExtra(ARG_SCHOOL_ID, schoolId)
            .putExtra(ARG_GENDER, gender)
            .putExtra(ARG_SPORT_ID, sportId)
            .putExtra(ARG_URL, url)
            .putExtra(ARG_MIME, viewModel.mimeType)
            .putExtra(
                ARG_DESCRIPTION,
                requireView().findViewById<TextInputEditText>(R.id.descriptionInput).text.toString()
            )
            .putExtra(ARG_FILE_PATH, viewModel.filePath)
            .putExtra(ARG_FROM_SCREEN, FROM_SCREEN_UPLOAD_VIDEO)

        // From API 26 the platform expects a service started this way to call startForeground
        // shortly after it starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // For android 8.0 and above we need to use Service with foreground
            ContextCompat.startForegroundService(requireContext(), intent)
        } else {
            requireContext().startService(intent)
        }
    }

    private fun uploadFile(file: File) {

        viewModel.uploadFile(file).observeUntilLoaded(viewLifecycleOwner) {

            when (it.status) {
                Status.LOADING -> {
                    // Clearing the URL keeps isFormComplete false while the new request runs, so a
                    // URL from an earlier pick cannot be sent with the new file.
                    viewModel.uploadUrl = ""
                    showLoading()
                }
                Status.SUCCESS -> {
                    // If the URL is missing anywhere in the response chain, the view model setter
                    // turns it into an empty string.
                    viewModel.uploadUrl = it.data?.data?.uploadURL

                    // The button is only brightened here; if the description is still empty, the
                    // text watcher brightens it later.
                    if (isFormComplete()) {
                        requireView().findViewById<ImageView>(R.id.uploadButton).alpha =
                            1f
                    }

                    hideProgress()
                }
                else -> {
                    // This branch stores no URL, so the form stays incomplete unless a URL is
                    // already held.
                    hideProgress()
                }
            }
        }
    }

    interface UploadListener

    companion object {
        private const val ARG_SCHOOL_ID = "com.velrotra.android.ui.ARG_SCHOOL_ID"
        private const val ARG_SPORT_ID = "com.velrotra.android.ui.ARG_SPORT_ID"
        private const val ARG_GENDER = "com.velrotra.android.ui.ARG_GENDER"
        private const val ARG_URL = "com.velrotra.android.ui.ARG_URL"
        private const val ARG_MIME = "com.velrotra.android.ui.ARG_MIME"
        private const val ARG_DESCRIPTION = "com.velrotra.android.ui.ARG_DESCRIPTION"
        private const val ARG_FILE_PATH = "com.velrotra.android.ui.ARG_FILE_PATH"
        private const val ARG_FROM_SCREEN = "com.velrotra.android.ui.ARG_FROM_SCREEN"

        // Screen id passed to the upload service
        private const val FROM_SCREEN_UPLOAD_VIDEO = 15
        /**
         * Separates the picker result from results that are forwarded to resultDelegate.
         */
        private const val REQUEST_CODE_PICK_FILE = 8
        private const val VIDEO_MIME_TYPE = "video/mp4"

        /**
         * Fills the arguments that onCreate reads into schoolId, sportId and gender.
         */
        fun create(schoolId: Int, sportId: Int, gender: String): UploadVideoDialogFragment {
            return UploadVideoDialogFragment().apply {
                arguments = (Bundle().apply {
                    putInt(ARG_SCHOOL_ID, schoolId)
                    putInt(ARG_SPORT_ID, sportId)
                    putString(ARG_GENDER, gender)
                })
            }
        }
    }
}
