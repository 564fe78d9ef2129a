/*
 * Declares a fluent builder that takes opeid, domain and iped and then loads one Item
 * asynchronously through a callback.
 */
package com.velrotra.android.universityvideo

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item

interface VisitItemBuilder {
    fun setOpeid(opeid: String) : VisitItemBuilder
    fun setDomain(domain: String) : VisitItemBuilder
    fun setIped(iped: String) : VisitItemBuilder
    fun load(executor: AppExecutors, complete: (Item?)->Unit)
    val opeid: String?
}
