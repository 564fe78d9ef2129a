/*
 * Shows a titled dialog that renders a JSON description in one of two modes, chosen by a boolean
 * argument. In flat mode the JSON is an array of objects. Each object gives a search-text header
 * for its first key and a financial row for each entry below that key. In grouped mode the JSON is
 * an object whose keys become clickable rows. A click turns that key's value back into JSON and
 * opens a flat-mode instance of this same fragment as a child dialog, titled with the key, so that
 * value needs the flat mode's array shape to show any rows.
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
import com.velrotra.android.base.SearchTextItem
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.schoolsportdetail.info.InfoItem
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

class ProgramsInfoDetailsFragment : AppCompatDialogFragment(), Injectable {

    private val itemAdapter: ItemAdapter<IItem<*>> = ItemAdapter()
    private lateinit var description: String
    private lateinit var title: String
    /**
     * False unless newInstance passes true; onCreate copies it from the arguments before initUI
     * reads it.
     */
    private var isGroupedType = false
    companion object factory {

        fun newInstance(description: String, title: String, isGroupedType: Boolean) = ProgramsInfoDetailsFragment().apply {
            arguments = (
                Bundle().apply {
                    putString("com.velrotra.android.ui.ARG_DESCRIPTION", description)
                    putString("com.velrotra.android.ui.ARG_TITLE", title)
                    putBoolean("com.velrotra.android.ui.EXTRA_TYPE", isGroupedType)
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
        requireView().findViewById<RecyclerView>(R.id.detailsList)
            .layoutManager = LinearLayoutManager(activity)
        requireView().findViewById<RecyclerView>(R.id.detailsList)
            .adapter = fastAdapter

        val itemList: MutableList<IItem<*>>
        if (!isGroupedType) {
            itemList = mutableListOf()
            try {
                val gson = Gson()

                // The cast is unchecked, so a wrongly shaped element only fails when its entries
                // are read. That exception ends the loop, keeping the rows added so far.
                val list = gson.fromJson(description, List::class.java) as List<Map<String, Map<String, String>>>?
                list?.map { map ->
                    val universityName = map.keys.first()
                    // Example: [{"State U":{"Tuition":"10k","Fees":"1k"}}] gives a State U header
                    // followed by rows Tuition 10k and Fees 1k. Keys after the first in each
                    // object are skipped.
                    itemList.add(SearchTextItem(universityName))
                    map[universityName]?.let { details ->
                        details.map { detail ->
                            itemList.add(FinancialDetailItem(detail.key, map[universityName]?.get(detail.key)))
                        }
                    }
                }
            } catch (e: Exception) {
                // a malformed description leaves the list empty
            }
        } else {
            val gson = Gson()
            // An empty or malformed description leaves the list empty.
            // Gson's LinkedHashMap keeps the JSON key order, so rows follow the source order.
            var map = try { gson.fromJson(description, LinkedHashMap::class.java) } catch (e: Exception) { null }

            itemList = map?.keys?.map { InfoItem(it.toString()) }?.toMutableList<IItem<*>>() ?: mutableListOf()

            // itemAdapter is linked to its FastAdapter by FastAdapter.with above, so this listener
            // must be set after that call.
            itemAdapter.fastAdapter?.onClickListener = { _, _, item, _ ->
                (item as? InfoItem)?.name?.let { name ->
                    val str = Gson().toJson(map?.get(name))
                    // Shown through childFragmentManager, so the nested dialog belongs to this
                    // one.
                    newInstance(str, name, false).show(childFragmentManager, "FinancialInfoDetailsFragment")
                }
                true
            }
        }

        itemAdapter.setNewList(itemList)

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener { onCloseClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBarLight)
        arguments?.let {
            description = it.getString("com.velrotra.android.ui.ARG_DESCRIPTION", "")
            title = it.getString("com.velrotra.android.ui.ARG_TITLE", "")
            isGroupedType =  it.getBoolean("com.velrotra.android.ui.EXTRA_TYPE", false)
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
