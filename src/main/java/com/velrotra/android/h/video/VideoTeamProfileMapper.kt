/*
 * Turns one page of team profile videos into AddEditVideoItem rows. Each row takes its thumbnail
 * and duration from the entry's first attachment. The shared DurationTracker is set and then read
 * for each entry in turn, so those two calls must stay next to each other.
 */
package com.velrotra.android.h.video

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.addeditvideo.item.AddEditVideoItem
import com.velrotra.android.vo.response.VideosTeamProfileResponse

/**
 * Converter/mapper that converts the video team profile API responses
 * into displayable item lists for the paging UI.
 */
class VideoTeamProfileMapper(
    private val calDuration: DurationTracker
) : PageSource<VideosTeamProfileResponse, List<Item>> {

    override fun transform(response: VideosTeamProfileResponse): List<AddEditVideoItem> {
        // A null data list yields an empty list rather than null.
        return response.data?.map { res ->
            val attachs = res.attachs
            val videoAttach = (if (attachs.isNullOrEmpty()) null else attachs.first())
            // A missing or non-numeric duration becomes 0. For example, "12" gives 12, while
            // "1:20" or null gives 0.
            val duration = videoAttach?.duration?.toIntOrNull() ?: 0
            calDuration.setDuration(duration)
            // An entry without an ID gets itemId -1, and kind is always 6.
            val videoAddEdit = AddEditVideoItem(
                itemId = res.ID ?: -1,
                imagePath = videoAttach?.urlThumb,
                label = res.post,
                subtitle = calDuration.getDuration(),
                kind = 6
            )
            videoAddEdit
        } ?: mutableListOf()
    }

    override fun getSentinelKey(): Int = SENTINEL_KEY

    /**
     * The footer is an AddEditVideoItem built with all default values.
     */
    override fun getFooter(): Item = AddEditVideoItem()

    companion object {
        private const val SENTINEL_KEY = 6
    }
}
