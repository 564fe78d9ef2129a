/*
 * A dialog fragment that lists items from a callback in a scrolling adapter and may preselect one
 * by name or by id from its arguments. On OK it hands the adapter's selected item back to the
 * callback. The listener and layout must be set before the view is created, since onCreateView and
 * onViewCreated read them. With no items the dialog dismisses itself. While it exists, the
 * activity's soft input mode is forced to hidden; onDestroy restores it.
 */
package com.velrotra.android.widget.picker

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.widget.misc.RollingPickerAdapter

open class RollingPickerDialog : AppCompatDialogFragment() {

    lateinit var rollingPickerAdapter: RollingPickerAdapter
    /**
     * The listener is kept only in memory, not in arguments. A fragment recreated by the system
     * therefore has no listener and dismisses itself once its view is created.
     */
    private var listener: PickerCallback<PickerItem>? = null
    /**
     * This is null when there was no activity at onCreate, in which case onDestroy restores
     * nothing.
     */
    private var previousSoftInputMode: Int? = null

    interface PickerCallback<IPickerItem> {
        fun getItems(): List<IPickerItem>
        fun onItemPicked(item: IPickerItem?)
    }

    interface PickerItem : PickerEntry {
        override fun getId(): String
        override fun getName(): String
        /**
         * Rows need only an id and a name; key and type have fixed defaults.
         */
        override fun getKey(): String = ""
        override fun getType():Int = -1
    }

    /**
     * The other names the callers give a picker row. Each is a PickerItem, and PickerOption, the
     * name most callers use, is each of the others, so its items go wherever a row is asked for.
     */
    interface IPickerItem : PickerItem

    interface RollingPickerOption : IPickerItem

    interface PickerOption : RollingPickerOption


    private var layoutRes: Int = R.layout.dialog_fragment_name_picker

    @Suppress("UNCHECKED_CAST")
    fun <T : PickerItem> setListener(listener: PickerCallback<T>?) {
        // The cast is unchecked and erased at runtime, so it never fails here. The callback then
        // receives whatever item the adapter reports as selected.
        this.listener = listener as PickerCallback<PickerItem>?
    }

    fun setLayoutRes(layoutRes: Int) {
        this.layoutRes = layoutRes
    }

    private fun indexOf(name : String, items : Array<String>) : Int {
        // The first match wins: with names A, B, A, looking up "A" gives index 0.
        return items.indexOf(name)
    }

    companion object {

        fun newInstance(selectStr: String, title : String): RollingPickerDialog =
            newInstanceBySelectedText(selectStr, title)

        /**
         * The argument keys set here and in newInstanceById are the ones onViewCreated reads back.
         */
        fun newInstanceBySelectedText(selectStr: String, title : String): RollingPickerDialog {
            val f = RollingPickerDialog()
            val args = Bundle()
            args.putString("selected", selectStr)
            args.putString("title", title)
            f.arguments = args
            return f
        }
        fun newInstanceById(selectId : String, title : String): RollingPickerDialog {
            val f = RollingPickerDialog()
            val args = Bundle()
            args.putString("id_selected", selectId)
            args.putString("title", title)
            f.arguments = args
            return f
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        setStyle(STYLE_NO_TITLE, 0)
    }

    override fun onDestroy() {
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {

        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val _pickerItems = listener?.getItems()
        val _pickerNames = _pickerItems?.map { it -> it.getName() }?.toTypedArray()

        requireView().findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismiss() } // Cancel View.

        // With no listener or no items there is nothing to pick, so OK only closes and the dialog
        // is dismissed at once.
        if (_pickerItems == null || _pickerNames == null || _pickerNames.isEmpty()) {
            requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener { dismiss() } // OK View.
            dismiss()
            return
        }

        val recyclerViewLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)

        val rcv = view.findViewById<RecyclerView>(R.id.rcvNameRolling)
        // Clicks are ignored here; the selection is read from the adapter only when OK is pressed.
        rollingPickerAdapter = RollingPickerAdapter(onItemClickListener = { })

        rollingPickerAdapter.items = _pickerItems

        rcv.layoutManager = recyclerViewLayoutManager
        rcv.adapter = rollingPickerAdapter

        requireView().findViewById<TextView>(R.id.tvOk).setOnClickListener { // OK View.
            listener?.onItemPicked(rollingPickerAdapter.getSelectedItem())
            dismiss()
        }

        val imm = this.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)

        val actionTitle = arguments?.getString("title")

        val selectString = arguments?.getString("selected") ?: ""

        val selectId = arguments?.getString("id_selected") ?: ""

        // An unknown name gives -1 and leaves the adapter's own default selection.
        if (selectString.isNotEmpty()) {
            val selected = indexOf(selectString, _pickerNames)
            if (selected >= 0) {
                rollingPickerAdapter.selectedIndex = selected
                rcv.scrollToPosition(selected)
            }
        }

        // This runs after the name match, so when both arguments are present the id match decides.
        if (selectId.isNotEmpty()) {

            val _pickerIds = _pickerItems.map { it.getId() }.toTypedArray()
            // An id not in the list yields an empty string and changes nothing.
            val onSelectedItem = _pickerIds.firstOrNull { id -> id == selectId } ?: ""

            if (onSelectedItem.isNotEmpty()) {
                val selected = indexOf(onSelectedItem, _pickerIds)

                rollingPickerAdapter.selectedIndex = selected
                rcv.scrollToPosition(selected)
            }
        }

        requireView().findViewById<TextView>(R.id.tvTitle).text = actionTitle
    }
}
