/*
 * Turns a fans API response into list items for a paged list, with an empty item as footer and a
 * fixed resource id as sentinel key. Role text and avatar URL come from the injected formatter and
 * resolver, and the fan flag depends on the current user id.
 */
package com.velrotra.android.fansof

import com.velrotra.android.R
import com.velrotra.android.thread.mapper.UrlResolver
import com.velrotra.android.profile.role.RoleFormatter
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.fanofmem.item.FanOfMemItem
import com.velrotra.android.vo.response.FansOfResponse

internal class FansOfMapper(
    private val avatarFromPath: UrlResolver,
    private val convert: RoleFormatter,
    private val currentUserId: Int
) : PageSource<FansOfResponse, List<Item>> {

    override fun getFooter(): Item = FanOfMemItem()

    override fun getSentinelKey(): Int = R.id.fanOfItem

    override fun transform(response: FansOfResponse): List<Item> {
        val fans = response.data?.fans

        // A missing data block or fan list gives an empty list rather than null.
        return if (fans == null) { arrayListOf() } else {
            ArrayList<Item>(fans.size).apply {
                // imFan counts as a fan only when it equals 1, and a missing userID maps to 0.
                fans.forEach { fan ->
                    add(FanOfMemItem(
                        id = fan.iD,
                        name = fan.userName,
                        role = convert.formatRole(fan.userTypeID),
                        avatarUrl = avatarFromPath.resolve(fan.avatarURL),
                        // The current user's own entry carries no fan flag
                        isUserFan = if (fan.userID == currentUserId) null else fan.imFan == 1,
                        userId = fan.userID ?: 0
                    ))
                }
            }
        }
    }
}
