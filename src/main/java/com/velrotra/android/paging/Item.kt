package com.velrotra.android.paging

/**
 * One row of a paged list. key tells the adapters which kind of row it is (its view type); index
 * identifies the row, -1 when it has no identity of its own.
 */
interface Item {
    val key: Int
    val index: Int
}
