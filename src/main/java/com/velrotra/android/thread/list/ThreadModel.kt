/*
 * Contract for fetching thread pages as Calls, filtered by a hashtag set beforehand.
 */
package com.velrotra.android.thread.list

import retrofit2.Call

interface ThreadModel<T> {
    fun fetchThreads(page: Int?, state: Int): Call<T>
    fun setHashtag(hashtag:String)
}
