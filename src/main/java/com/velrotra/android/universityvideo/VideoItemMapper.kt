/*
 * Maps a paged video response to list rows. transform turns each video into a VideoItem with
 * rowType 12. extractItems copies the response's youvistData into the injected VisitItemBuilder
 * and returns one row with rowType 16. getFooter supplies a rowType 0 row. A builder such as
 * VisitItemBuilderImpl renders from the opeid stored here, so extractItems must run before that
 * builder's load.
 */
package com.velrotra.android.universityvideo

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.helper.datetime.DateFormatter2
import com.velrotra.android.h.video.DurationTracker
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.schoolsportdetail.video.list.VideoItem
import com.velrotra.android.vo.response.SportUniversityVideoResponse

class VideoItemMapper(
    private val context: Context,
    private val visitItemBuilder: VisitItemBuilder,
    private val relative: DateFormatter2,
    private val calDuration: DurationTracker
) : PageSource<SportUniversityVideoResponse, List<Item>> {

    override fun transform(response: SportUniversityVideoResponse): List<Item> {
        // Read once per page rather than once per video.
        val thisVideoProvide = context.getString(R.string.school_rankings_this_video_is_provide)
        return response.data.map { it ->
            var title = it.title
            // A null or empty title becomes this text, a space and the author.
            if (title.isNullOrEmpty())
                title = "$thisVideoProvide ${it.author}"
            // A missing or non-numeric duration becomes 0, for example "95" gives 95 and "abc"
            // gives 0.
            val duration = it.duration?.toIntOrNull() ?: 0
            // calDuration holds state, so each item's setDuration must be followed directly by its
            // getDuration.
            calDuration.setDuration(duration)
            return@map VideoItem(
                index = it.ID,
                title = title,
                description = it.description ?: "",
                duration = calDuration.getDuration(),
                relateTime = relative.format(it.updatedAt ?: "", "MM/dd/yyyy HH:mm:ss", "US/Pacific"),
                thumbUrl = it.thumbnail ?: "",
                youtubeID = it.youtubeID ?: "",
                hudlID = it.hudlID ?: "",
                streamUrl = it.URL ?: "",
                typeVideo = it.type ?: "",
                rowType = 12
            )
        }
    }

    override fun extractItems(response: SportUniversityVideoResponse): List<Item> {

        // When youvistData is null, every field is set to an empty string, and
        // VisitItemBuilderImpl.load then returns a null row.
        val youVisit = response.youvistData
        visitItemBuilder
            .setDomain(youVisit?.domain ?: "")
            .setOpeid(youVisit?.opeid ?: "")
            .setIped(youVisit?.iped ?: "")

        return arrayListOf(
            VideoItem(rowType = 16),
        )
    }
    override fun getSentinelKey(): Int = 12
    override fun getFooter(): Item? = VideoItem(rowType = 0)
    /**
     * Keeps the default end-of-paging check from PageSource.
     */
    override fun isTerminal(key: Int?): Boolean {
        return super.isTerminal(key)
    }
}
