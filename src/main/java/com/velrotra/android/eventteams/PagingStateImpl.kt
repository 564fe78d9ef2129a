/*
 * Keeps offset-based paging state with a default page size of 15; callers may set the query, index
 * range and page number directly, but only this class's methods change the page size and offset.
 */
package com.velrotra.android.eventteams

class PagingStateImpl : PagingState
{
    override var pageSize: Int? = 15
        private set
    override var offset: Int? = 0
        private set
    override var startIndex: Int? = null
    override var endIndex: Int? = null
    override val cursor: String? = null
    override val totalCount: Int? = null
    override var pageNumber: Int = -1
    override var query: String? = null

    override fun normalizeIndexes()
    {
        // An empty query and any index of -1 become null.
        if(query == "") query = null
        if(startIndex != null && startIndex == -1) startIndex = null
        if(endIndex != null && endIndex == -1) endIndex = null
    }

    override fun clearPaging()
    {
        pageSize = 15
        offset = 0
    }

    override fun resetPaging()
    {
        pageSize = 15
        offset = 0
    }

    override fun advanceOffset()
    {
        if(pageSize == null) pageSize = 15
        if(offset == null) offset = 0
        // Moves forward by one page, falling back to 15 if the size is null: offset 0 becomes 15,
        // then 30.
        offset = offset?.plus(pageSize?:15) ?: 0
    }
}
