/*
 * Turns a fans API response into FanItem rows for the paging layer, resolving avatar paths to URLs
 * and role IDs to display text. If the response has no data or no fan list, the result is an empty
 * list. The paging layer also gets the sentinel key and an empty FanItem as footer from here.
 */
package com.velrotra.android.data.fans

import com.velrotra.android.R
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.profile.role.RoleFormatter
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.fanmember.item.FanItem
import com.velrotra.android.vo.response.FansResponse

internal class FanItemMapper(
    private val avatarFromPath: UrlResolver,
    private val convert: RoleFormatter,
    private val currentUserId: Int
) :
    PageSource<FansResponse, List<Item>> {
    override fun transform(response: FansResponse): List<Item> {
        // An imFan value of 1 becomes true and any other value false. A missing userID becomes 0.
        val list = response.data?.fans?.map {
            FanItem(
                it.iD, it.userName,
                convert.formatRole(it.userTypeID),
                avatarFromPath.resolve(it.avatarURL),
                // The current user gets no fan state for their own entry.
                if (it.userID != null && it.userID == currentUserId) null else (it.imFan == 1),
                it.userID ?: 0
            )
        } ?: arrayListOf()
        return list
    }

    override fun getSentinelKey() = R.id.fanItem

    override fun getFooter(): Item {
        return FanItem()
    }
}
