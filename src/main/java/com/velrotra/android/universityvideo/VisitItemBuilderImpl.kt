/*
 * Builds the visit row for the video list. setOpeid stores the id, while setDomain and setIped
 * only return the builder. load renders the HTML on the disk IO executor. It then passes the row
 * to the callback on the main thread, or null when no opeid is set.
 */
package com.velrotra.android.universityvideo

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.schoolsportdetail.video.list.VideoItem

class VisitItemBuilderImpl(private val loadHtml: TemplateRenderer) :
    VisitItemBuilder {

    /**
     * Empty until setOpeid is called, and an empty value makes load produce null.
     */
    private var currentOpeid = ""

    override fun load(executor: AppExecutors, complete: (Item?) -> Unit) {
        executor.diskIO().execute {
            // This is read on the disk thread, so a setOpeid call made after load starts can
            // change what is rendered.
            val opeidLength = currentOpeid.length
            val view = if (opeidLength > 0) {
                 // The frame size is fixed at 128 by 80.
                 val html  = loadHtml.renderTemplate(currentOpeid, 128, 80)
                 VideoItem(htmlContent = html,  extra = currentOpeid, subtitle = currentOpeid, rowType = 17)
             } else null
            executor.mainThread().execute {
                complete(view)
            }
        }
    }

    override val opeid: String ?
        get() = currentOpeid

    override fun setIped(IPED: String): VisitItemBuilder {
        return this
    }

    override fun setDomain(domain: String): VisitItemBuilder {
        return this
    }
    override fun setOpeid(OPEID: String): VisitItemBuilder {
        this.currentOpeid = OPEID
        return this
    }


}
