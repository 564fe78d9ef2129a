/*
 * Callbacks that PostEditText uses to request suggestions. onRequestCancelled does nothing unless
 * overridden.
 */
package com.velrotra.android.widget.autocomplete

interface RequestDataListener {
    fun fetchSuggestData(query: String, index: Int? = null)
    fun onReachBottom()
    fun onRequestCancelled() {}
}
