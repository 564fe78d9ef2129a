/*
 * Lets the user add a video to a profile, either by picking a local file or by typing a link; two
 * tab-like text views switch between the modes and set viewModel.isFileMode. In file mode, the
 * picker result stores the path, MIME type and hash in the view model and shows a preview. Submit
 * then chains uploadFileInfo, submitVideoInfo and submitProfileVideo, each started only from the
 * previous step's observer. Link mode calls submitVideoUrl instead. A shared overlay (cl_pb_iav)
 * switches between a spinner and a percentage bar. Accepted results reach the host through
 * AddVideoCallback, after which the dialog dismisses itself.
 */
package com.velrotra.android.ui.addeditvideo.di

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.bumptech.glide.Glide
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.di.Injectable
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.FileUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddVideoByUrlResponse
import com.velrotra.android.vo.response.VideoProfileUploadResponse

import javax.inject.Inject

import kotlinx.android.synthetic.main.dialog_fragment_add_video.*

class AddVideoDialog : AppCompatDialogFragment(), Injectable {
    // onViewCreated reads this, so it has to be injected before the view is created.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    // Assigned in onViewCreated before setupListeners runs, so every handler registered there sees
    // an initialised view model.
    lateinit var viewModel: AddVideoViewModel

    // Stays null until setListener is called; both callbacks are invoked with safe calls, so
    // results are silently dropped when no host registered.
    private var listener: AddVideoCallback? = null

    // Each callback fires only after the user closes the confirmation dialog that follows an
    // accepted response.
    interface AddVideoCallback {
        fun onUrlUploaded(response: AddVideoByUrlResponse?)

        fun onProfileUploaded(response: VideoProfileUploadResponse?)
    }

    companion object {
        /**
         * The profile id goes into the fragment arguments, which are kept across recreation, and
         * onViewCreated reads it back under the same key.
         */
        fun newInstance(profileId: Int): AddVideoDialog {
            return AddVideoDialog().apply {
                arguments = Bundle().apply {
                    putInt("com.velrotra.android.ui.EXTRA_PROFILE_ID", profileId)
                }
            }
        }
    }

    fun setListener(listener: AddVideoCallback) {
        this.listener = listener
    }

    private fun hasStoragePermission(): Boolean = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    // Runs on every start, so the window animation is applied again each time the dialog becomes
    // visible.
    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setWindowAnimations(R.style.DialogThemeHasToolBar)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.apply {
            // Applies to the host activity's window, not the dialog's, so the keyboard stays
            // hidden behind the dialog.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        }
        // A theme mode of 1 selects the dark dialog style; any other value uses the light one. The
        // cast fails if the host is not a BaseActivity.
        setStyle(STYLE_NO_FRAME, if ((requireActivity() as BaseActivity).readThemeConfig().getThemeMode() == 1) R.style.DialogDarkThemeHasToolBar else R.style.DialogThemeHasToolBar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_fragment_add_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AddVideoViewModel::class.java)

        val profileId = arguments?.getInt("com.velrotra.android.ui.EXTRA_PROFILE_ID")
        // With no arguments the id falls back to -1; if the arguments exist but lack the key,
        // Bundle.getInt yields 0.
        viewModel.profileId = profileId ?: -1

        setupListeners()
    }

    private fun setupListeners() {
        // The initial tab styling matches the view model's default isFileMode = true.
        tv_dav_file_dv.apply {
            setBackgroundResource(R.drawable.ripple_red_bg_left)
            setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        }
        tv_dav_file_dv.setOnClickListener {
            tv_dav_file_dv.apply {
                setBackgroundResource(R.drawable.ripple_red_bg_left)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }
            tv_dav_link_dv.apply {
                setBackgroundResource(R.drawable.bg_red_border_white_solid_right)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }

            cl_dav_file_dv.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the hidden panel's space, so the layout does not shift
            // between modes.
            cl_dav_link_dv.visibility = View.INVISIBLE

            viewModel.isFileMode = true
        }

        tv_dav_link_dv.setOnClickListener {
            tv_dav_file_dv.apply {
                setBackgroundResource(R.drawable.bg_red_border_white_solid_left)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            }
            tv_dav_link_dv.apply {
                setBackgroundResource(R.drawable.ripple_red_bg_right)
                setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            }

            cl_dav_file_dv.visibility = View.INVISIBLE
            cl_dav_link_dv.visibility = View.VISIBLE

            viewModel.isFileMode = false
        }

        // Request code 9 is the permission request and 8 is the picker; onRequestPermissionsResult
        // and onActivityResult match on these same numbers.
        btn_dav_select_file_dv.setOnClickListener {
            if (!hasStoragePermission()) {
                requestStoragePermission(9)
            } else {
                startActivityForResult(viewModel.createFilePickerIntent(), 8)
            }
        }

        iv_dav_close_dv.setOnClickListener {
            dismiss()
        }

        iv_dav_submit_file_dv?.apply {
            setOnClickListener {
                // Each branch hides the keyboard of the field it checks, then either calls
                // validate on an empty field to show its error or starts that mode's submission.
                if (viewModel.isFileMode) {
                    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(tiv_dav_edt_file_dv.editText?.windowToken, 0)

                    if (tiv_dav_edt_file_dv.getText().isEmpty()) {
                        tiv_dav_edt_file_dv.validate()
                    } else {
                        uploadFile()
                    }
                } else {
                    (requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)?.hideSoftInputFromWindow(tiv_dav_edt_link_dv.editText?.windowToken, 0)
                    if (tiv_dav_edt_link_dv.getText().isEmpty()) {
                        tiv_dav_edt_link_dv.validate()
                    } else {
                        submitVideoUrl()
                    }
                }
            }
        }

        viewModel.progress.observe(viewLifecycleOwner) {
            // Only values above 0 and up to 96 switch to the percentage bar; for example, 50.7
            // shows 50 because toInt truncates. Values of 0 or above 96 leave the overlay
            // unchanged.
            if (it > 0 && it <= 96) {
                showProgressState()

                pb_percent_iav.progress = it.toInt()
            }
        }

        // Keeps touches from reaching the views behind the progress overlay
        cl_pb_iav.setOnClickListener { }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 8 && resultCode == Activity.RESULT_OK && data != null) {
            // A null result from the resolver shows a toast and leaves the earlier selection in
            // the view model untouched.
            val file = FileUtils.resolve(requireContext(), data.data)
            if (file != null) {
                viewModel.setFilePath(file.toString())
                // A null Uri becomes Uri.EMPTY and an unknown type becomes "", and an empty MIME
                // type later makes submitVideoInfo return null.
                viewModel.setMimeType(requireContext().contentResolver.getType(data.data ?: Uri.EMPTY)
                    ?: "")

                showUploadingState()
                // setFile hashes the whole file on this thread before the overlay is hidden, so a
                // large file keeps the spinner up for that time.
                viewModel.executor.resetRunnables()
                viewModel.setFile(file)
                // Hiding the overlay and loading the preview are handed to the executor's
                // main-thread runner rather than done inline.
                viewModel.executor.mainThread().execute {

                    hideProgress()
                    showPreview(file.toUri())
                }
            } else {
                Toast.makeText(requireContext(), getString(R.string.error_file), Toast.LENGTH_LONG).show()
            }
        }
    }


    private fun showPreview(uri: Uri) {
        // Glide.with(this) ties the image load to this fragment's lifecycle.
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .into(iv_dav_preview)
    }

    private fun requestStoragePermission(code: Int) {
        // Below API 23 permissions are granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), code)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Only the first result is checked because only one permission is requested; a denial does
        // nothing.
        if (requestCode == 9 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(viewModel.createFilePickerIntent(), 8)
        }
    }

    private fun showUploadingState() {
        cl_pb_iav.visibility = View.VISIBLE
        pb_status_iav.visibility = View.VISIBLE
        pb_percent_iav.visibility = View.GONE
    }

    private fun showProgressState() {
        cl_pb_iav.visibility = View.VISIBLE

        pb_status_iav.visibility = View.GONE
        pb_percent_iav.visibility = View.VISIBLE
    }

    private fun hideProgress() {
        cl_pb_iav.visibility = View.GONE
        pb_status_iav.visibility = View.GONE
        pb_percent_iav.visibility = View.GONE
    }


    // Each later step starts inside the observer of the step before it, so the steps always run in
    // order: file info, then the file upload, then the profile video record.
    private fun uploadFile() {
        // uploadFileInfo returns null when no usable file path is set, and then pressing submit
        // does nothing.
        viewModel.uploadFileInfo()?.observeUntilLoaded(viewLifecycleOwner) { fileResource ->
            if (fileResource.status == Status.LOADING) {
                showUploadingState()
                // Clearing the URL while loading means submitVideoInfo cannot reuse one left over
                // from an earlier attempt.
                viewModel.uploadUrl = ""
            } else if (fileResource.status == Status.SUCCESS) {
                hideProgress()

                // If the response carries no upload URL, submitVideoInfo returns null and the
                // chain stops with the overlay already hidden.
                viewModel.uploadUrl = fileResource.data?.data?.uploadURL
                viewModel.submitVideoInfo()
                        ?.observeUntilLoaded(viewLifecycleOwner) { submitInfoResource ->
                            if (submitInfoResource.status == Status.LOADING) {
                                showUploadingState()

                            }

                            if (submitInfoResource.status == Status.ERROR) {
                                hideProgress()

                                DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, submitInfoResource.message
                                        ?: getString(R.string.dialog_error_not_define))
                            }

                            // The file upload reports completion with EMPTY
                            if (submitInfoResource.status == Status.EMPTY) {
                                hideProgress()

                                submitProfileVideo()
                            }
                        }
            } else {
                // Every other status just hides the overlay, without showing a message.
                hideProgress()
            }
        }
    }

    private fun submitProfileVideo() {
        // The title is taken from the file-mode text field.
        viewModel.submitProfileVideo(tiv_dav_edt_file_dv.getText()).observeUntilLoaded(viewLifecycleOwner) { profileResult ->

            if (profileResult.status == Status.LOADING) {
                showUploadingState()

            }

            if (profileResult.status == Status.ERROR) {
                hideProgress()

                // The message comes from the response body first, then from the resource's own
                // message, then from a generic string.
                val message = profileResult.data?.message ?: (profileResult.message
                        ?: getString(R.string.dialog_error_not_define))
                DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, message)
            }

            if (profileResult.status == Status.SUCCESS) {
                hideProgress()

                // Only the code SV002 counts as accepted; any other successful response shows its
                // message and keeps the dialog open for another try.
                if (profileResult.data?.code == "SV002") {
                    DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, getString(R.string.team_profile_add_edit_video_uploading_may_take), {
                        listener?.onProfileUploaded(profileResult.data)
                        dismiss()
                    })
                } else {
                    val message = profileResult.data?.message ?: (profileResult.message
                            ?: getString(R.string.dialog_error_not_define))
                    DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, message)
                }
            }
        }
    }

    private fun submitVideoUrl() {
        viewModel.submitVideoUrl(tiv_dav_edt_link_dv.getText()).observeUntilLoaded(viewLifecycleOwner) { profileResult ->

            if (profileResult.status == Status.LOADING) {
                showUploadingState()
            } else {
                hideProgress()

                // For links, only a successful response with code SV003 notifies the host; every
                // other outcome shows the message chain below.
                if (profileResult.status == Status.SUCCESS && profileResult.data?.code == "SV003") {
                    DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, getString(R.string.team_profile_add_edit_video_uploading_may_take), {
                        listener?.onUrlUploaded(profileResult.data)
                        dismiss()
                    })
                } else {
                    val message = profileResult.data?.message
                            ?: profileResult.message ?: getString(R.string.dialog_error_not_define)
                    DialogHelper.showConfirmDialog(requireContext(), R.string.app_name, message)
                }
            }
        }
    }


}
