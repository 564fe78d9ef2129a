/*
 * Shows a dialog for writing a note on a match, either adding a new one or editing an existing
 * one. The mode, match id, note id and text travel in fragment arguments set by one of the two
 * companion factories. onViewCreated reads those arguments, prefills the text in edit mode, wires
 * the close and save icons, dims save while the field is empty and loads a banner ad. Saving hides
 * the keyboard, calls NoteViewModel's add or update, and observes the returned LiveData. A
 * progress overlay shows while the request loads, and a successful item goes to the Listener
 * together with this dialog.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.injection

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.matchdetail.list.MatchDetailAdapter
import com.velrotra.android.util.KeyboardUtils.hideKeyboard
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class AddNoteDialogFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Injected through Injectable; it must be set before onViewCreated, because the view model is
     * created there.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated, before the save click listener is attached, so onSaveClicked
     * always finds it set.
     */
    private lateinit var viewModel: NoteViewModel

    /**
        Addition screen is 0
        Editing screen is 1
     */
    private var listener: Listener? = null

    /**
     * Optional. Without a listener, results still arrive, but nothing is notified, and this class
     * never dismisses the dialog itself on success.
     */
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    /**
     * screenId 0 adds a note and 1 updates one; any other value does nothing. If the field is
     * empty, no request is made at all.
     */
    private fun onSaveClicked(screenId: Int,
                              machId: Int,
                              noteId: Int,
                              view: View) {

        hideKeyboard(requireActivity())
        if (requireView().findViewById<EditText>(R.id.edtNote).text != null &&
            requireView().findViewById<EditText>(R.id.edtNote).text.isNotEmpty()) {
            // When adding
            if (screenId == 0) {
                // Each click creates and observes a new LiveData tied to viewLifecycleOwner, so
                // observation stops when the dialog's view is destroyed.
                viewModel.addNote(
                    machId,
                    requireView().findViewById<EditText>(R.id.edtNote).text.toString())
                    .observe(viewLifecycleOwner, Observer {
                        this.handleAddNoteResult(it)
                    })
            }

            // When editing
            if (screenId == 1) {
                viewModel.updateNote(
                    machId,
                    noteId,
                    requireView().findViewById<EditText>(R.id.edtNote).text.toString())
                    .observe(viewLifecycleOwner, Observer {
                        this.handleUpdateNoteResult(it)
                    })
            }
        }
    }

    /**
     * Loading shows the overlay. Success notifies the listener. Any non-loading status, success or
     * error, hides the overlay; an error shows nothing else.
     */
    private fun handleAddNoteResult(data: Resource<MatchDetailAdapter.DetailItem>) {
        if (data.status == Status.LOADING) {
            requireView().findViewById<ConstraintLayout>(R.id.cslProcess).visibility = View.VISIBLE
        }

        if (data.status == Status.SUCCESS) {
            listener?.onNoteAdded(data.data, this)
        }

        if (data.status != Status.LOADING) {
            requireView().findViewById<ConstraintLayout>(R.id.cslProcess).visibility = View.GONE
        }
    }

    /**
     * Same flow as for adding, except the updated item may be null and is forwarded to the
     * listener as is.
     */
    private fun handleUpdateNoteResult(data: Resource<MatchDetailAdapter.DetailItem?>) {
        if (data.status == Status.LOADING) {
            requireView().findViewById<ConstraintLayout>(R.id.cslProcess).visibility = View.VISIBLE
        }

        if (data.status == Status.SUCCESS) {
            listener?.onNoteUpdated(data.data, this)
        }

        if (data.status != Status.LOADING) {
            requireView().findViewById<ConstraintLayout>(R.id.cslProcess).visibility = View.GONE
        }
    }

    /**
     * Stays null if the activity or its window attributes were unavailable in onCreate; the
     * restore in onDestroy is then skipped.
     */
    private var previousSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before the mode is overridden, so onDestroy can put the activity's own setting
        // back.
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        this.activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        // Inflated with attachToRoot false, because the dialog attaches the returned view itself.
        val view = inflater.inflate(R.layout.diaglog_fragment_add_note,
                                    container,
                                    false)
        return view
    }

    override fun onStart() {
        super.onStart()

        // The dialog window exists by onStart, so the window animations can be set here.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(view: View,
                               savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so each dialog instance gets its own NoteViewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NoteViewModel::class.java)

        // Each value starts at a default (match 0, empty text, note 0, add mode), which the
        // argument reads below replace.
        var machId = 0

        // To get arguments
        if (this.arguments?.getInt("machID") != null) {
            machId = this.arguments?.getInt("machID") as Int
        }

        var content = ""

        if (this.arguments?.getString("content") != null) {
            content = this.arguments?.getString("content") as String
        }

        var noteId = 0

        if (this.arguments?.getInt("noteID") != null) {
            noteId = this.arguments?.getInt("noteID") as Int
        }

        var screenId = 0

        // To get arguments
        if (this.arguments?.getInt("screen") != null) {
            screenId = this.arguments?.getInt("screen") as Int
        }

        // Only edit mode prefills the field. For example, newAddInstance(5, "x") still opens with
        // an empty field.
        if (screenId == 1) {
            requireView().findViewById<EditText>(R.id.edtNote).setText(content)
        }

        requireView().findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            onCloseClicked(it)
        }

        requireView().findViewById<ImageView>(R.id.imgSave).setOnClickListener {
            // screenId, machId and noteId are captured here once, so every save uses the values
            // read at view creation.
            onSaveClicked(screenId, machId, noteId, it)
        }

        requireView().findViewById<EditText>(R.id.edtNote).setFocusable(true)
        // Alpha is only a visual cue: the icon still takes clicks while dimmed, and onSaveClicked
        // checks the text itself.
        requireView().findViewById<ImageView>(R.id.imgSave).alpha = 0.5f

        requireView().findViewById<EditText>(R.id.edtNote).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?,
                                           start: Int, count: Int,
                                           after: Int) {}

            override fun onTextChanged(s: CharSequence?,
                                       start: Int, before: Int,
                                       count: Int) {
                // Recomputed on every change: empty text gives 0.5 and any text gives 1.
                if (s == null || s.toString().isEmpty()) {
                    requireView().findViewById<ImageView>(R.id.imgSave).alpha = 0.5f
                } else {
                    requireView().findViewById<ImageView>(R.id.imgSave).alpha = 1f
                }
            }
        })

        loadAd()
    }

    override fun onDestroy() {
        // Restores the mode saved in onCreate, if one was captured.
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        // A default ad request is built, and the layout must contain the adView.
        requireView().findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    /**
     * Both callbacks receive the nullable item and this dialog, so the receiver decides when to
     * close it.
     */
    interface Listener {
        fun onNoteUpdated(item: MatchDetailAdapter.DetailItem?, dialogFragment: DialogFragment)
        fun onNoteAdded(item: MatchDetailAdapter.DetailItem?, dialogFragment: DialogFragment)
    }

    companion object {
        /**
         * Add mode writes screen 0 and no noteID key, so noteId keeps its default of 0.
         */
        fun newAddInstance(machId: Int, content: String): AddNoteDialogFragment {
            val instance = AddNoteDialogFragment()

            val bundle = Bundle()
            bundle.putInt("machID", machId)
            bundle.putInt("screen", 0) // Addition
            bundle.putString("content", content)

            instance.arguments = bundle
            return instance
        }

        /**
         * Edit mode writes screen 1 plus the noteID, and its content is shown in the field.
         */
        fun newEditInstance(machId: Int, noteId: Int, content: String): AddNoteDialogFragment {
            val instance = AddNoteDialogFragment()

            val bundle = Bundle()
            bundle.putInt("machID", machId)
            bundle.putInt("screen", 1) //Edit
            bundle.putInt("noteID", noteId)
            bundle.putString("content", content)

            instance.arguments = bundle
            return instance
        }
    }
}
