/*
 * Maps one page of member posts to media list items, one item per post. Each item takes its
 * thumbnail, media kind and URLs from the post's first attachment only. The mapper also supplies
 * the footer item and sentinel key that the PageSource contract asks for.
 */
package com.velrotra.android.teamprofile

import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.memprofile.media.item.MediaItem
import com.velrotra.android.vo.response.PostOfMemResponse

class MemberPostMapper : PageSource<PostOfMemResponse, List<Item>> {
    override fun transform(response: PostOfMemResponse): List<MediaItem> {
        val list = ArrayList<MediaItem>(10)
        
        // A null data list yields an empty list rather than an error.
        val datas = response.data ?: return list
        for (data in datas) {
            val first = data.attachs?.firstOrNull()
            // 1 = no attachment, 2 = attachment of type "v", 3 = any other attachment
            val isVideo = if (first?.type == "v") 2 else if (first == null) 1 else 3
            // A null attachment or URL gives false. For example, "clip.mp4" gives true and
            // "clip.mov" gives false.
            val isMp4 = first?.attachementURL?.endsWith(".mp4") ?: false
            // Without an original URL, an .mp4 attachment URL is used instead
            var origUrl = first?.origUrl
            if (origUrl == null && isMp4) {
                origUrl = first?.attachementURL
            }

            // A missing post ID becomes -1. Hashtags are joined with single spaces, so [a, b]
            // becomes "a b", and the value stays null when there are no hashtags.
            list.add(
                MediaItem(
                    data.iD ?: -1, first?.urlThumb, data.post, isVideo, data.hashtags?.joinToString(" "),
                    origUrl, first?.youtubeID, first?.hudlID
                )
            )
        }
        return list
    }

    override fun getFooter(): Item = MediaItem()

    override fun getSentinelKey(): Int = 3

}
