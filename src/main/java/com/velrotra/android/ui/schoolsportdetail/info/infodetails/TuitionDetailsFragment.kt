/*
 * Shows tuition details in a full-screen dialog from a JSON string passed through newInstance.
 * onCreate restores the string and sets the style. setupContent, run from onViewCreated, sets a
 * fixed title, parses the JSON and turns each top-level key into a header, followed by one row for
 * each entry of its nested object.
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

class TuitionDetailsFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Set only from the arguments in onCreate, so the fragment must come from newInstance before
     * its view is built.
     */
    private lateinit var description: String
    private lateinit var details: LinkedHashMap<Any?, Any?>

    private val items = ItemAdapter<IItem<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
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
            getString(R.string.school_sport_detail_info_tuition)
        val fastItemAdapter: FastAdapter<IItem<*>> = FastAdapter.with(items)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = fastItemAdapter
        details = Gson().fromJson(description, LinkedHashMap::class.java) as LinkedHashMap<Any?, Any?>
        val itemsList = ArrayList<IItem<*>>()
        // Example: {"Fees":{"Day":"100","Boarding":"200"},"Note":"x"} gives a Fees header with
        // rows Day / 100 and Boarding / 200, then a Note header with no rows, because a non-object
        // value casts to null after its header is added.
        details.keys.forEach {
            val itemsMap = details[it] as? Map<*, *>
            itemsList.add(InfoHeaderItem(it.toString()))
            if (itemsMap == null) return@forEach
            itemsMap.entries.forEach { set ->
                itemsList.add(UniversityDetailItem(set.key as? String, set.value as? String))
            }
        }
        // setNewList replaces any earlier rows, so running setupContent again on a new view does
        // not duplicate them.
        items.setNewList(itemsList)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClicked(it)
        }
    }

    companion object {
        fun newInstance(description: String): TuitionDetailsFragment? =
            TuitionDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("com.velrotra.android.ui.ARG_DESCRIPTION", description)
                }
            }
    }
}
