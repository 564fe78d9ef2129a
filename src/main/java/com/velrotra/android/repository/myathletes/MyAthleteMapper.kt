/*
 * Converts a my-athletes server response into list items for the paged list, with each athlete's
 * last login formatted through a localized string template. A null data list gives an empty list.
 */
package com.velrotra.android.repository.myathletes

import android.content.Context
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.ui.more.myathletes.adapter.MyAthleteItem
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.vo.response.MyAthleteResponse

class MyAthleteMapper(private val context: Context) : PageSource<MyAthleteResponse, List<Item>> {
    override fun transform(response: MyAthleteResponse): List<Item> {
        val prefixLastPost = context.getString(R.string.my_account_parent_last_login)
        return response.data?.map { athlete ->
            val latestPostFormatted =  athlete.lastLogined?.let {
                // The raw value is read as MM/dd/yyyy HH:mm:ss and then split into a MM/dd/yy date
                // and a 12-hour time for the template; if parsing gives null, both arguments are
                // null.
                val latestPost = it.parseDateTime("MM/dd/yyyy HH:mm:ss")
                String.format(prefixLastPost, latestPost?.toString("MM/dd/yy"), latestPost?.toString("hh:mm a"))
            }
            // imFan is nullable, and only an explicit true marks the item as a fan.
            MyAthleteItem(athlete.userID, athlete.avatarURL, athlete.displayName, latestPostFormatted, athlete.imFan == true)
        } ?: arrayListOf()
    }
}
