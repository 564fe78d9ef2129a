package com.velrotra.android.paging

/**
 * The other name callers give PageSource.
 */
typealias ResponseMapper<T, R> = PageSource<T, R>
