/*
 * Shows a dialog for posting attachments to the user's profile. It shows a thumbnail, lists the
 * profile items loaded by PostToProfileViewModel, and handles Cancel and Post. newInstance packs
 * the attachment ids and a thumbnail path or URL into the fragment arguments. onViewCreated
 * unpacks them, hands the ids to the view model and wires up the views. Post observes the upload
 * status LiveData: the status shows or hides a progress panel, and EMPTY dismisses the dialog.
 */
package com.velrotra.android.injection.viewmodels.first

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.memprofile.memprof.items.MemberProfileItem
import com.velrotra.android.util.loadThumbnail
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import java.io.File
import javax.inject.Inject

class PostToProfileDialog : AppCompatDialogFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: PostToProfileViewModel
    /**
     * Kept as a field so bindList can refill the same ItemAdapter on later loads instead of
     * wrapping a new one each time.
     */
    private val listAdapter = ItemAdapter<MemberProfileItem>()

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sets the soft input mode on the host activity's window, not on the dialog's window, so
        // the keyboard stays hidden while the dialog is shown.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // The cast requires the host to be a BaseActivity; any other activity throws
        // ClassCastException here.
        val baseTheme=(requireActivity() as BaseActivity).readThemeConfig()

        // A themeMode of 1 selects the dark dialog style; any other value selects the light one.
        setStyle(
                STYLE_NO_FRAME,
                if (baseTheme.themeMode==1)
                    R.style.DialogDarkThemeHasToolBar

                else R.style.DialogThemeHasToolBar)
    }

    @Nullable
    override fun onCreateView(
            inflater: LayoutInflater,
            @Nullable container: ViewGroup?,
            @Nullable savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
                R.layout.dialog_post_to_profile,
                container,
                false
        )
    }

    override fun onResume() {
        super.onResume()

        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        // viewModelFactory must already be injected at this point, since reading an unset lateinit
        // field throws.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(PostToProfileViewModel::class.java)
        val url = arguments?.getString("com.velrotra.android.ui.EXTRA_FILE_PATH") ?: ""

        // Remote thumbnails are loaded by URL, local ones from the file path
        if(url.contains("http")) requireView().findViewById<ImageView>(R.id.tvThumb).loadThumbnail(url)
        else loadThumb(Uri.fromFile(File(url)))

        // The ids arrive as an IntArray and are turned back into a list. A missing argument
        // becomes an empty list, so the view model always has ids before Post can be clicked.
        val ids = arguments?.getIntArray("com.velrotra.android.ui.EXTRA_LIST_ATTACHMENT_ID")?.toList()
        viewModel.setAttachmentIds(ids ?: ArrayList())
        observeViewModel()
    }

    private fun observeViewModel() {
        val data = viewModel.loadProfileItems()
        // Observation is tied to the view's lifecycle, and results go to onListLoaded, which binds
        // only SUCCESS data.
        data.observeUntilLoaded(viewLifecycleOwner) { onListLoaded(it) }
        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { onCancelClick(it) }
        requireView().findViewById<TextView>(R.id.tvPost).setOnClickListener { onPostClick(it) }
        requireView().findViewById<ConstraintLayout>(R.id.cslProcess).setOnClickListener { onThumbClick(it) }
    }

    private fun onThumbClick(view: View) {

    }

    private fun loadThumb(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .centerCrop()
            .into(requireView().findViewById<ImageView>(R.id.tvThumb))
    }

    private fun onPostClick(view: View) {
        val rs = viewModel.getUploadStatus()
        // A null status means the view model had no attachment ids, and the dialog simply closes.
        if (rs != null) rs.observeUntilLoaded(viewLifecycleOwner) { onProcessStatus(it) }
        else dismiss()
    }

    /**
     * LOADING shows the cslProcess panel and every other status hides it, while EMPTY also closes
     * the dialog. For example, LOADING followed by SUCCESS shows the panel, then hides it and
     * leaves the dialog open.
     */
    private fun onProcessStatus(rs: Resource<String>) {
        val cslProcess = requireView().findViewById<ConstraintLayout>(R.id.cslProcess)
        val uploading = rs.status == Status.LOADING
        cslProcess.visibility = if (uploading) View.VISIBLE else View.GONE
        if (rs.status == Status.EMPTY) dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    private fun onListLoaded(rs: Resource<List<MemberProfileItem>>) {
        if (rs.status == Status.SUCCESS)
            bindList(rs.data)
    }

    private fun bindList(list: List<MemberProfileItem>?) {
        if (list == null) return

        // The first bind sets a layout manager and attaches a FastAdapter over listAdapter. Later
        // binds only replace the items and notify, so the RecyclerView keeps a single adapter.
        if (requireView().findViewById<RecyclerView>(R.id.rvProfiles).adapter == null) {
            requireView().findViewById<RecyclerView>(R.id.rvProfiles).layoutManager =
                    LinearLayoutManager(context)

            listAdapter.set(list)
            requireView().findViewById<RecyclerView>(R.id.rvProfiles).adapter =
                    FastAdapter.with(listAdapter)
        } else {
            listAdapter.set(list)
            listAdapter.fastAdapter?.notifyAdapterDataSetChanged()
        }
    }

    companion object Factory {
        /**
         * These argument keys must match the ones read in onViewCreated. The id list is stored as
         * an IntArray there.
         */
        fun newInstance(
                attachmentIDs: List<Int>,
                filePathOrUrlThumb: String
        ): PostToProfileDialog {
            val dialog = PostToProfileDialog()

            val args = Bundle().apply {
                putIntArray("com.velrotra.android.ui.EXTRA_LIST_ATTACHMENT_ID", attachmentIDs.toIntArray())
                putString("com.velrotra.android.ui.EXTRA_FILE_PATH", filePathOrUrlThumb)
            }
            dialog.arguments = args

            return dialog
        }
    }
}
