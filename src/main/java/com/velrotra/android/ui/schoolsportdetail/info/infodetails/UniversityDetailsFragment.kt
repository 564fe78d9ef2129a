/*
 * Shows university details in a full-screen dialog from a flat JSON object passed through
 * newInstance. onCreate restores the string and sets the dialog style. setupContent, called from
 * onViewCreated once the view exists, sets a fixed title, parses the JSON and makes one
 * label-value row for each top-level key, in the object's order.
 */
package com.velrotra.android.ui.schoolsportdetail.info.infodetails

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.velrotra.android.R
import com.velrotra.android.di.Injectable

class UniversityDetailsFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Assigned only in onCreate from the arguments; without them, setupContent throws on the first
     * read.
     */
    private lateinit var description: String
    private lateinit var details: LinkedHashMap<Any?, Any?>

    private val items = ItemAdapter<IItem<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // setStyle runs here because it has to take effect before the dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
        arguments?.let {
            description = it.getString("com.velrotra.android.ui.ARG_DESCRIPTION", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_fragment_info_details, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupContent()
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun setupContent() {
        requireView().findViewById<TextView>(R.id.title).text =
            getString(R.string.school_sport_detail_info_university_details)
        val fastItemAdapter: FastAdapter<IItem<*>> = FastAdapter.with(items)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = fastItemAdapter
        details = Gson().fromJson(description, LinkedHashMap::class.java) as LinkedHashMap<Any?, Any?>
        // Every value is shown through toString, so JSON that is not a string is printed as Kotlin
        // prints it: {"Founded":1900,"Type":null} gives Founded / 1900.0, since Gson reads numbers
        // as Double, and Type / null, while a nested object prints as {key=value}.
        val itemsList = details.keys.map {
            UniversityDetailItem(label = it.toString(), details[it].toString())
        }
        // Replacing the list keeps a recreated view from showing duplicate rows.
        items.setNewList(itemsList)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClicked(it)
        }
    }

    companion object {
        /**
         * The argument key here must match the one onCreate reads.
         */
        fun newInstance(description: String): UniversityDetailsFragment? =
            UniversityDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("com.velrotra.android.ui.ARG_DESCRIPTION", description)
                }
            }
    }
}
