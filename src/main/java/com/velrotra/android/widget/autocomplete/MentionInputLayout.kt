/*
 * Extends TextInputLayout and acts as the listener that SuggestAdapter calls when a suggestion row
 * is tapped. A pick is stored in itemPicked for any item type, but only a SuggestSearchData pick
 * writes its text into the edit field, puts the cursor at its end, sets the picked flag and clears
 * the error. Every pick then hides the suggestion list and tells the RequestDataListener to
 * cancel. Once set, the picked flag is not cleared by any method of this class.
 */
package com.velrotra.android.widget.autocomplete

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.autocomplete.model.SuggestSearchData
import com.velrotra.android.widget.autocomplete.suggest.SuggestAdapter

class MentionInputLayout protected constructor(
    context: Context
) : TextInputLayout(context, null), SuggestAdapter.SuggestItemListener {

    private var suggestList: RecyclerView? = null
    /**
     * Null when the layout's edit text is missing or not a TextInputEditText; every write through
     * it is then skipped.
     */
    private val inputEditText: TextInputEditText?
        get() = editText as? TextInputEditText

    var itemPicked: Item? = null
        private set

    /**
     * Read by isTextPicked; set only by a SuggestSearchData pick.
     */
    private var itemPickedFlag: Boolean = false

    private var parentViewOfSuggest: View? = null
    private var requestDataListener: RequestDataListener? = null

    fun setHeightRemainAfterShowKeyboard(height: Int) {
    }

    override fun onItemPicked(item: Item) {
        itemPicked = item

        if (item is SuggestSearchData) {
            inputEditText?.setText(item.text)
            // Must follow setText so the cursor lands after the new text, for example at 5 for
            // "hello".
            inputEditText?.setSelection(item.text.length)
            itemPickedFlag = true
            isErrorEnabled = false
        }

        // Runs for every item type; with no suggestion list there is nothing to hide.
        hideSuggestList()
        // Tells the owner that any pending suggestion request should stop, since a choice has been
        // made.
        requestDataListener?.onRequestCancelled()
    }

    fun hideSuggestList() {
        // INVISIBLE keeps the list's layout space, unlike GONE.
        suggestList?.visibility = View.INVISIBLE
    }

    fun isTextPicked(): Boolean {
        return itemPickedFlag
    }

    fun setParentViewOfSuggest(view: View) {
        this.parentViewOfSuggest = view
    }

    fun setChangeTextListener(listener: ChangeTextListener) {
    }

    fun setRequestDataListener(listener: RequestDataListener) {
        this.requestDataListener = listener
    }

    fun setText(text: String) {
        inputEditText?.setText(text)
    }

    interface ChangeTextListener
}
