/*
 * Mutable paging and filter state that team lookups take, with operations to normalize indexes and
 * reset or advance the offset.
 */
package com.velrotra.android.eventteams

interface PagingState
{
    val pageSize: Int?
    val offset: Int?
    var startIndex: Int?
    var endIndex: Int?
    val cursor: String?
    var query: String?
    val totalCount: Int?
    var pageNumber: Int

    fun normalizeIndexes()
    fun clearPaging()
    fun resetPaging()
    fun advanceOffset()
}
