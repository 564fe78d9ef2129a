/*
 * Shows a titled dialog whose rows come from a JSON object passed as the description argument.
 * onCreate reads the arguments, and onViewCreated runs initUI once the layout exists. initUI walks
 * the top-level entries in JSON order and picks rows by the type of each value. A string fills the
 * detail row. A list of at least two elements adds rows from a map nested in its first element and
 * from the keys of its second element.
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
import timber.log.Timber
import com.velrotra.android.di.Injectable
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

class NestedInfoDetailsFragment : AppCompatDialogFragment(), Injectable {

    private val itemAdapter: ItemAdapter<IItem<*>> = ItemAdapter()
    private lateinit var description: String
    private lateinit var title: String
    /**
     * Assigned only inside initUI's try block and read only there.
     */
    private lateinit var details: LinkedHashMap<*, *>

    companion object factory {

        // Stores both strings as arguments so that onCreate can read them back, including after
        // the fragment is recreated.
        fun newInstance(description: String, title: String) = NestedInfoDetailsFragment().apply {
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

        // Each top-level key gives a header row plus a detail row, which holds the value only
        // when that value is a plain string and null otherwise.
        val itemList = mutableListOf<IItem<*>>()
        try {
            // A JSON array or other non-object input throws here and lands in the catch, leaving
            // no rows.
            details = Gson().fromJson(description, LinkedHashMap::class.java)
            // Example: {"Fees":"$5","Aid":[[{"a":1}],{"b":2}]} gives header Fees with detail $5.
            // It then gives header Aid with a null detail, a row "a : 1.0" (Gson reads JSON
            // numbers as Double) and a row keyed b with no text.
            details.asIterable().map {
                // Gson map keys from a JSON object are strings, so this cast holds for parsed
                // input.
                itemList.add(InfoHeaderItem(it.key as String))
                itemList.add(FinancialDetailItem((it.value as? String), null))
                ((it.value as? List<*>)?.let {infoList ->
                    if (infoList.size > 1) {
                        ((infoList[0] as? List<*>) ?.let { first ->
                            (first[0] as Map<String, Any?>?) ?.let { map ->
                                map.map { innerMapElement ->
                                    itemList.add(UniversityDetailItem(innerMapElement.key, "${innerMapElement.key} : ${innerMapElement.value}"))
                                }
                            }
                        })
                    }

                    // The second element is read when the list has at least two entries.
                    if (infoList.size > 1) {
                        ((infoList[1]) as Map<String, Any>) .map { map->
                            itemList.add(UniversityDetailItem(map.key, null))
                        }
                    }
                })
            }
        } catch (e: Exception) {
            // A malformed description or a failed cast is logged and stops the loop. Rows already
            // added stay and are still shown.
            Timber.e(e)
        }

        itemAdapter.setNewList(itemList)

        requireView().findViewById<ImageView>(R.id.closeButton).setOnClickListener { onCloseClicked(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // Uses the light toolbar theme for the frame, while onStart takes its window animations
        // from the other toolbar style.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBarLight)
        // Missing arguments leave the lateinit fields unset, and initUI then throws when it reads
        // title.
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
