/*
 * Shows financial details in a full-screen dialog from a JSON string and a title. newInstance
 * stores both in the arguments, and onCreate reads them back and sets the dialog style.
 * setupContent, run from onViewCreated once the view exists, parses the JSON with Gson and
 * flattens its nested sections into header, subsection and label-value rows for the item adapter.
 * The close icon dismisses the dialog.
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
import com.velrotra.android.base.SearchTextItem
import com.velrotra.android.di.Injectable

class FinancialInfoDetailsFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Both strings are set only in onCreate from the arguments, so a fragment made without
     * newInstance throws in setupContent when they are read.
     */
    private lateinit var title: String
    private lateinit var description: String
    private lateinit var details: LinkedHashMap<Any?, Any?>

    /**
     * Kept as a field, so a rebuilt view gets a fresh FastAdapter over the same item list, and
     * setNewList replaces rows rather than appending them.
     */
    private val items = ItemAdapter<IItem<*>>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBarLight)
        arguments?.let {
            description = it.getString("com.velrotra.android.ui.ARG_DESCRIPTION", "")
            title = it.getString("com.velrotra.android.ui.ARG_TITLE", "")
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
        requireView().findViewById<TextView>(R.id.title).text = title
        val fastItemAdapter: FastAdapter<IItem<*>> = FastAdapter.with(items)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            LinearLayoutManager(context)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = fastItemAdapter

        details = Gson().fromJson(description, LinkedHashMap::class.java) as LinkedHashMap<Any?, Any?>
        val itemsList = ArrayList<IItem<*>>()
        // Only the first top-level key is read, so the JSON needs at least one. Gson gives nested
        // objects as insertion-ordered maps, so rows keep the JSON order:
        // {"fees":{"Costs":{"Tuition":[{"Per year":"900"}]}}} yields a Costs header, a Tuition
        // subsection row and a Per year / 900 row. If this value is not an object, the list stays
        // empty.
        val detailsList: Any? = details[details.keys.toList()[0]]
        if (detailsList is Map<*, *>){
            //parse map
            detailsList.keys.forEach { key ->
                itemsList.add(InfoHeaderItem(key as String))
                // The header is added before this check, so a section whose value is null gets a
                // header with no rows, while a non-object value fails the cast.
                val map = detailsList[key] as Map<*, *>? ?: return@forEach
                map.forEach { sectionItem ->
                    itemsList.add(SearchTextItem(sectionItem.key as String))
                    (sectionItem.value as Iterable<Map<String, String>>).forEach {
                        // Only the first entry of each list element becomes a row; further entries
                        // are ignored, and an empty element makes first() throw.
                        val key = it.keys.first()
                        val value = it[key]
                        itemsList.add(FinancialDetailItem(key, value))
                    }
                }
            }
        }
        items.setNewList(itemsList)

        requireView().findViewById<ImageView>(R.id.close).setOnClickListener {
            onCloseClicked(it)
        }
    }

    companion object {
        fun newInstance(description: String, title: String): FinancialInfoDetailsFragment? =
            FinancialInfoDetailsFragment().apply {
                arguments = Bundle().apply {
                    putString("com.velrotra.android.ui.ARG_DESCRIPTION", description)
                    putString("com.velrotra.android.ui.ARG_TITLE", title)
                }
            }
    }
}
