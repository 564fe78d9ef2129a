/*
 * Read-only paging parameters for a list request, with a settable offset.
 */
package com.velrotra.android.comments

interface PagingSettings {
    val limit: Int?

    val offset: Int?

    val order: String

    val count: Int

    val cursor: String?
    fun setOffset(offset: Int)
}
