/*
 * Loads, edits and submits a member's academic record (GPA, ACT, SAT, candidate flag and a
 * transcript file) in a dialog fragment. After the view exists, it gets the view model, reads the
 * parent flag from the arguments, wires the buttons and fetches data for the host activity's
 * member id. The loaded AcademicData is kept in the view model so that submit can reuse its stored
 * file fields. The transcript picker writes the chosen path and a generated name into the view
 * model, and clearing sets both to empty strings. A successful save shows a confirm dialog whose
 * dismissal notifies the listener and then closes the fragment.
 */
package com.velrotra.android.ui.teamprofile.academics2

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.teamprofile.TeamProfileActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.EditAcademicBody
import com.velrotra.android.vo.response.AcademicData
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.EditAcademicResponse
import com.velrotra.android.widget.dialog.NewPostSheet
import javax.inject.Inject

class MyAcademicsFragment : AppCompatDialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: MyAcademicsViewModel
    /**
     * Optional; if it is never set, a successful save only dismisses the dialog.
     */
    private var listener: OnAcademicsSavedListener? = null

    /**
     * Null when the host is some other activity; then the fetch uses member id -1 and submit sends
     * a null member id.
     */
    private var teamProfileActivity: TeamProfileActivity? = null
    /**
     * Created on the first pick and then reused, so the listener and the forwarded activity
     * results reach the same sheet instance.
     */
    private var filePicker: NewPostSheet? = null

    interface OnAcademicsSavedListener {
        fun onSaved()
    }

    fun setListener(listener: OnAcademicsSavedListener) {
        this.listener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.dialog_fragment_my_academics, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        teamProfileActivity = activity as? TeamProfileActivity
        teamProfileActivity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // Requires the host to be a BaseActivity; the unchecked cast throws otherwise.
        val themeConfig = (requireActivity() as BaseActivity).readThemeConfig()
        // Theme mode 1 selects the dark style; any other value falls back to the light one.
        val style = if ( themeConfig.getThemeMode() == 1) {
            R.style.DialogDarkThemeHasToolBar
        } else {
            R.style.DialogThemeHasToolBar
        }
        // setStyle only takes effect before the dialog is built, which is why it runs in onCreate
        // rather than later.
        setStyle(STYLE_NO_FRAME, style)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MyAcademicsViewModel::class.java)
        teamProfileActivity = activity as? TeamProfileActivity
        // A missing argument bundle or key defaults to false, so the member id is left out of the
        // submit request.
        viewModel.isParent = arguments?.getBoolean("com.velrotra.android.ui.ARG_IS_PARENT") ?: false
        setupViews()
    }

    fun setupViews() {
        requireView().findViewById<TextView>(R.id.clear_upload).apply {
            // OR-ing keeps the existing paint flags and adds underlining.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        requireView().findViewById<Button>(R.id.upload_transcript).setOnClickListener(this::onPickFileClicked)
        requireView().findViewById<ImageView>(R.id.submit).setOnClickListener(this::onSubmitClicked)
        requireView().findViewById<ImageView>(R.id.cancel).setOnClickListener(this::onCancelClicked)
        requireView().findViewById<TextView>(R.id.clear_upload).setOnClickListener(this::onClearFileClicked)

        observeAcademics()
    }

    private fun observeAcademics() {
        val memId = teamProfileActivity?.getMemId() ?: -1
        val liveData = viewModel.fetchAcademics(memId)
        // Updates are delivered against viewLifecycleOwner, so the handler stops receiving them
        // once the view is destroyed.
        liveData.observeUntilLoaded(viewLifecycleOwner, this::handleAcademicsResource)
    }

    /**
     * Every status other than LOADING, including errors or a null resource, hides the spinner and
     * binds whatever data is present.
     */
    private fun handleAcademicsResource(resource: Resource<AcademicsResponse?>?) {
        when {
            resource?.status === Status.LOADING -> {
                requireView().findViewById<ConstraintLayout>(R.id.progress_holder).setVisibility(View.VISIBLE)
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.progress_holder).visibility = View.GONE
                // Null anywhere in the chain reaches bindAcademics as null, which leaves the
                // fields as they were.
                val academics = resource?.data?.academics?.academics
                bindAcademics(academics)
            }
        }
    }

    /**
     * On null input nothing changes, and viewModel.academicData keeps any earlier value.
     */
    private fun bindAcademics(item: AcademicData?) {
        item?.let {
            requireView().findViewById<TextInputEditText>(R.id.description).setText(item.gpa)
            requireView().findViewById<TextInputEditText>(R.id.description2).setText(item.act)
            requireView().findViewById<TextInputEditText>(R.id.description3).setText(item.sat)
            val default = getString(R.string.my_academics_empty)

            // A null or empty timestamp shows the placeholder string instead.
            requireView().findViewById<TextView>(R.id.description_01_date).text =
                if (item.gpaUpdatedAt.isNullOrEmpty()) default else item.gpaUpdatedAt
            requireView().findViewById<TextView>(R.id.description_02_date).text =
                if (item.actUpdatedAt.isNullOrEmpty()) default else item.actUpdatedAt
            requireView().findViewById<TextView>(R.id.description_03_date).text =
                if (item.satUpdatedAt.isNullOrEmpty()) default else item.satUpdatedAt

            // The file name and the clear link appear only when the server returned a file name.
            if (item.fileName.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.description_04_date).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.clear_upload).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.description_04_date).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.clear_upload).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.description_04_date).text = item.fileName
            }

            // Only the integer 1 checks the box; 0 or any other value leaves it unchecked.
            requireView().findViewById<AppCompatCheckBox>(R.id.is_candidate).isChecked = item.isCandidate == 1
            // Kept so that submitAcademics can re-send the stored file and fileName when no new
            // file is chosen.
            viewModel.academicData = item
        }
    }

    private fun onPickFileClicked(view: View) {
        showFilePicker()
    }

    private fun showFilePicker() {
        if (filePicker == null) {
            filePicker = NewPostSheet(this, R.style.BaseBottomSheetDialog)
            filePicker?.bindOptions(
                viewModel.createFileStore(),
                viewModel.createCacheStore()
            )
            filePicker?.setListener(object : NewPostSheet.PostImageListener {
                override fun onImageReady(file: String, mime: String) {
                    // An empty path is ignored, so the earlier choice stays in place.
                    if (file.isNotEmpty()) {
                        viewModel.filePath = file
                        // split never returns an empty list, so a path with no dot uses the whole
                        // path as the extension. For "/x/scan.pdf" the last part is "pdf", giving
                        // "unofficial_transcript_<millis>.pdf".
                        val extension = file.split(".")
                        if (extension.isNotEmpty()) {
                            val name = String.format(
                                "unofficial_transcript_%d.%s",
                                System.currentTimeMillis(),
                                extension.last()
                            )
                            viewModel.fileNameLocal = name
                            requireView().findViewById<TextView>(R.id.description_04_date).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.clear_upload).visibility =
                                View.VISIBLE
                            requireView().findViewById<TextView>(R.id.description_04_date).text = name
                        }
                    }
                }
            })
        }
        filePicker?.show()
    }

    private fun onSubmitClicked(view: View) {
        submitAcademics()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    /**
     * Empty strings, unlike the initial null, tell submitAcademics to send an empty file and file
     * name.
     */
    private fun onClearFileClicked(view: View) {
        requireView().findViewById<TextView>(R.id.description_04_date).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.clear_upload).visibility = View.GONE
        viewModel.filePath = ""
        viewModel.fileNameLocal = ""
    }

    private fun submitAcademics() {
        val item = viewModel.academicData
        // An empty (not null) path means the user cleared the uploaded transcript
        val filePath = if (viewModel.filePath?.isEmpty() == true) {
            ""
        } else {
            item?.file
        }
        // The same rule is applied to the name. For example, a null filePath re-sends item.file
        // and item.fileName, "" sends "" for both, and a new path still sends the stored values
        // here while the new path and name go in separate fields.
        val file = if (viewModel.filePath?.isEmpty() == true) {
            ""
        } else {
            item?.fileName
        }
        // The member id is sent only when acting for a parent; otherwise it is null.
        val memId = if (viewModel.isParent) teamProfileActivity?.getMemId() else null
        // The arguments are positional and must match the EditAcademicBody constructor order. All
        // three score dates get today's date, even if a value was not edited.
        val params = EditAcademicBody(
            filePath,
            file,
            requireView().findViewById<AppCompatCheckBox>(R.id.is_candidate).isChecked,
            viewModel.currentDate(),
            requireView().findViewById<TextInputEditText>(R.id.description).text.toString(),
            viewModel.currentDate(),
            requireView().findViewById<TextInputEditText>(R.id.description2).text.toString(),
            viewModel.currentDate(),
            requireView().findViewById<TextInputEditText>(R.id.description3).text.toString(),
            viewModel.filePath,
            viewModel.fileNameLocal,
            memId
        )
        val liveData = viewModel.submitAcademics(params)
        liveData.observeUntilLoaded(viewLifecycleOwner, this::handleSubmitResource)
    }

    /**
     * Only SUCCESS shows the confirm dialog; an error just hides the spinner and leaves the dialog
     * open for another try.
     */
    private fun handleSubmitResource(editAcademicResponseResource: Resource<EditAcademicResponse?>?) {
        when {
            editAcademicResponseResource?.status === Status.LOADING -> {
                requireView().findViewById<ConstraintLayout>(R.id.progress_holder).setVisibility(View.VISIBLE)
            }
            else -> {
                requireView().findViewById<ConstraintLayout>(R.id.progress_holder).visibility = View.GONE
                if (editAcademicResponseResource?.status === Status.SUCCESS) {
                    DialogHelper.showConfirmDialog(
                        requireContext(),
                        R.string.app_name,
                        editAcademicResponseResource.data?.message ?: "",
                        this::onSuccessDismissed
                    )
                }
            }
        }
    }

    /**
     * The listener is notified before dismissing, while the fragment is still attached.
     */
    private fun onSuccessDismissed(view: View) {
        listener?.onSaved()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Reuses the dialog style resource as the window animation set.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards camera and gallery results so the sheet can deliver the file; nothing happens
        // if the picker was never opened.
        filePicker?.onActivityResult(requestCode, resultCode, data)
    }
}
