/*
 * Wraps one page of thread items read from JSON and exposes it through the PageResponse and
 * CacheEntity interfaces, with dataList returning data and keyNext returning meta.
 */
package com.velrotra.android.vo.response

import com.google.gson.annotations.SerializedName
import com.velrotra.android.paging.PageResponse
import com.velrotra.android.storage.CacheEntity

class ThreadV3Response constructor(
    @SerializedName("data")
    val data: List<ThreadDataItem>? = null,
    @SerializedName("meta")
    val meta: ThreadMeta? = null,
    @SerializedName("recentData")
    val recentData: List<ThreadDataItem>? = null,
) : CacheEntity, PageResponse<ThreadMeta> {

    override fun dataList(): List<ThreadDataItem>? {
        return data
    }

    /**
     * When meta is missing, a ThreadMeta built from an empty list is returned, so callers never
     * get null here.
     */
    override fun keyNext(): ThreadMeta {
        return meta ?: ThreadMeta(arrayListOf())
    }

}
