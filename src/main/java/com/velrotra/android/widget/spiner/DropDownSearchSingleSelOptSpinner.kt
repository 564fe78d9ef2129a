package com.velrotra.android.widget.spiner

import android.content.Context
import android.util.AttributeSet

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * A DropDownSearchSingleSelSpinner for rows of a list: instead of searching by itself, it hands
 * each query, with the position of its row in the adapter, to the subject set by setNextSearch.
 * The results come back through setListAfterSearchFromServer.
 */
class DropDownSearchSingleSelOptSpinner(context: Context?, attrs: AttributeSet?) :
    DropDownSearchSingleSelSpinner(context, attrs) {

    interface OnRequestDataListener {
        fun request()
    }

    data class SearchEvent(val search: String, val position: Int)

    private var positionInAdapter = 0
    private var nextSearch: Disposable? = null

    /**
     * True while the field has focus.
     */
    val isHasFocusSet: Boolean
        get() = isInputFocused()

    fun setPositionInAdapter(position: Int) {
        positionInAdapter = position
    }

    /**
     * Replaces the subject of an earlier call: a recycled row sends its queries to one subject.
     */
    fun setNextSearch(onNext: Observer<in SearchEvent>) {
        nextSearch?.dispose()
        nextSearch = searchSubject.subscribe { query -> onNext.onNext(SearchEvent(query, positionInAdapter)) }
    }

    fun setRequestDataListener(listener: OnRequestDataListener) {
        setRequestDataListener(object : RequestDataListener {
            override fun onRequestData() {
                listener.request()
            }
        })
    }
}
