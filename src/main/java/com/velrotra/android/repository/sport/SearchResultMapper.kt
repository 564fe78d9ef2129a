/*
 * Turns a search response into SearchItem rows and passes them through the injected filter before
 * returning them. For entries of type 4 that carry user data, formatUserSummary builds a subtitle
 * from height, weight, class year, age and gender, and the user's state and city form the
 * description; other entries get neither. A fixed sentinel key and an EmptyItem footer complete
 * the PageSource contract.
 */
package com.velrotra.android.repository.sport

import com.velrotra.android.paging.EmptyItem
import com.velrotra.android.paging.Item
import com.velrotra.android.paging.PageSource
import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.results.SearchItem
import com.velrotra.android.vo.response.SearchResponseV2
import com.velrotra.android.vo.response.UserSearchData
import kotlin.math.roundToInt

class SearchResultMapper(private val filter: SearchFilter<SearchItem>) :
    PageSource<SearchResponseV2, List<Item>> {

    private fun formatUserSummary(user: UserSearchData): String {
        var res = ""
        val gender = user.gender

        val heightInches = user.height ?: 0
        val weightCustom = user.weight?.roundToInt() ?: 0
        val classOf = (user.classOf ?: 0)
        val age = (user.age ?: 0)

        // Height is in inches: 70 becomes 5'10", and a height of 0 or null shows nothing.
        val height =
            if (heightInches == 0) "" else "${heightInches / 12}'${heightInches % 12}\""
        val weight = if (weightCustom == 0) "" else "$weightCustom lbs"
        // Keeps the year from its third digit on, so 1234 gives Class Of '34.
        val classOfText = if (classOf == 0) "" else "Class Of '${classOf.toString().substring(2)}"
        val ageText = if (age == 0) "" else "$age Age"
        res = "$res $height"
        res = if (weight.isEmpty()) res else "$res | $weight"
        res = if (classOfText.isEmpty()) res else "$res | $classOfText"
        res = if (ageText.isEmpty()) res else "$res | $ageText"
        res =
            if (!(gender == null || gender == "" || (gender != "m" && gender != "f"))) "$res | ${
                gender.toString()
            }" else res

        return res.trim().run {
            if (contains("|")) replace("|", "").trim() else this
        }
    }

    override fun transform(response: SearchResponseV2): List<Item> {
        val items = response.data?.map { it ->
            val subTitle = if (it.type == 4 && it.user != null) {
                formatUserSummary(it.user)
            } else {
                null
            }

            val location = if (it.type == 4 && it.user != null) {
                val state = it.user.state ?: ""
                val city = it.user.city ?: ""
                // The location needs both parts; if either one is missing, the description is
                // null.
                if (state != "" && city != "") "$state, $city" else null
            } else {
                null
            }

            SearchItem(
                itemId = it.id ?: -1,
                position = it.type ?: -1,
                title = it.name ?: "",
                subtitle = subTitle,
                description = location,
                isActive = it.hasActiveCoaches == true,
                badge = it.user?.id,
                label = it.hashtag,
                imageUrl = it.user?.avatarURL
            )

        } ?: mutableListOf()

        return filter.filter(items)
    }

    override fun getSentinelKey(): Int = 27
    override fun getFooter(): Item = EmptyItem()

}
