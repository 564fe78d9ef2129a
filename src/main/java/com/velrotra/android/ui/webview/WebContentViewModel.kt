/*
 * Exposes the injected executors and builds a string from one text id and two numeric ids, using a
 * renderer created from the held context.
 */
package com.velrotra.android.ui.webview

import android.content.Context
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.universityvideo.YouVisitFrameRenderer

class WebContentViewModel(
    private val api: ApiService,
    private val executor: AppExecutors,
    private val context: Context
) : BaseViewModel() {



    fun getExecutor(): AppExecutors = executor
    fun buildUrl(opeid: String, versityId: Int, programId: Int): String {
        // A new renderer is built on every call, so nothing is kept between calls.
        val renderer = YouVisitFrameRenderer(context)
        return renderer.renderTemplate(opeid, versityId, programId)
    }
}
