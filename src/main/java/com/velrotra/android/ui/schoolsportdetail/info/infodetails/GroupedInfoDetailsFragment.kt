/*
 * Shows a titled dialog listing rows built from a JSON string passed in through the arguments.
 * onCreate reads the description and title set by newInstance, onCreateView inflates the layout,
 * and onViewCreated then calls initUI, which parses the JSON and fills the list. Only the value of
 * the first top-level key is rendered: each of its keys becomes a header row, and each entry under
 * that key becomes a detail row.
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
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.util.toSpannedHtml
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

class GroupedInfoDetailsFragment : AppCompatDialogFragment(), Injectable {

    private val itemAdapter: ItemAdapter<IItem<*>> = ItemAdapter()
    private lateinit var description: String
    private lateinit var title: String
    /**
     * Null when the description cannot be parsed as a JSON object; the list then stays empty.
     */
    private var details: LinkedHashMap<*, *>? = null
    companion object factory {

        /**
         * The strings are stored under the same argument keys that onCreate reads back, so the
         * dialog can be rebuilt from them.
         */
        fun newInstance(description: String, title: String) = GroupedInfoDetailsFragment().apply {
            arguments = (
                Bundle().apply {
                    putString("com.velrotra.android.ui.ARG_DESCRIPTION", description)
                    putString("com.velrotra.android.ui.ARG_TITLE", title)
                }
            )
        }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    fun initUI() {
        requireView().findViewById<TextView>(R.id.titleText).text = title

        val fastAdapter = FastAdapter.with(itemAdapter)
        requireView().findViewById<RecyclerView>(R.id.detailsList).layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.detailsList).adapter = fastAdapter

        details = try { Gson().fromJson(description, LinkedHashMap::class.java) } catch (e: Exception) { null }
        val itemList = mutableListOf<IItem<*>>()
        // only the first top-level group is shown
        (details?.let { it[it.keys.first()] } as? Map<String, Map<String, Map<String, Any?>>?>) ?. let { map ->
            map.map {
                // Example: {"t":{"Costs":{"r1":{"Tuition":"100"}}}} gives a header row Costs, then
                // a detail row keyed r1 whose text is Tuition, a tab and a bold 100. Keys after
                // the first in the innermost map are not shown.
                itemList.add(InfoHeaderItem(it.key))
                it.value?.map { v ->
                    val value = v.key
                    val name = v.value.keys.first()
                    val str = "<strong>%s</strong>".format(v.value[name])
                    itemList.add(UniversityDetailItem(value, "$name\t${str.toSpannedHtml}"))
                }
            }
        }


        itemAdapter.setNewList(itemList)
        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener { onCloseClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Called in onCreate so that the style applies before the dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
        // Without arguments, the lateinit title and description stay unset, and initUI throws when
        // it reads title.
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
        initUI()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
