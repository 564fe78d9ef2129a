/*
 * Maps a Uri to a category code and the integer ids that DeepLinkNavigator acts on. It keeps one
 * DeepLinkData and resets it at the start of each parse. Every call therefore returns the same
 * object and overwrites whatever an earlier caller still holds. Only the expected host is read;
 * any other host gives category -1 with no ids.
 */
package com.velrotra.android.thread.mapper

import android.net.Uri

class UriDeepLinkParser: DeepLinkParser {
    private val deepLink = DeepLinkData(-1, mutableListOf())

    override fun parse(uri: Uri): DeepLink {
        deepLink.categoryLink = -1
        deepLink.paramsLink = mutableListOf<Int>()
        if (uri.host == "app.example") {
            // A numeric p or post query value takes precedence over the path and gives category 5
            // with that post id.
            val id = uri.getQueryParameter("p") ?: uri.getQueryParameter("post") ?: ""
            val postId = id.toIntOrNull()
            if (postId != null) {
                deepLink.categoryLink = 5
                (deepLink.getParamsList() as ArrayList<Int>).add(postId)
            } else uri.path?.apply {
                // The first matching branch wins, so the order of these checks decides the
                // category.
                when {
                    contains("/profile") -> {
                        val path = replace("/profile", "")
                        // Removing /profile leaves a leading slash, so /profile/123 splits into an
                        // empty string and 123. Two parts give category 0 with ids [123], because
                        // mapNotNull drops the blank. /profile/4/7 gives three parts, category 1
                        // and ids [4, 7].
                        val athleteIds = path.split("/") as? ArrayList<String>
                        when {
                            athleteIds?.size == 2 -> {
                                deepLink.categoryLink = 0
                                deepLink.paramsLink = athleteIds.mapNotNull { it.toIntOrNull() }
                            }
                            athleteIds?.size == 3 -> {
                                deepLink.categoryLink = 1
                                deepLink.paramsLink = athleteIds.mapNotNull { it.toIntOrNull() }
                            }
                        }
                    }
                    contains("/athletes") -> deepLink.categoryLink = 1
                    contains("/news") -> {
                        // /news/42 leaves 42 as the id. A bare /news stays unparsable, which gives
                        // category 2 with no id.
                        val path = replace("/news/", "")
                        deepLink.categoryLink = 2
                        val newsId = path.toIntOrNull()
                        if (newsId != null) {
                            (deepLink.getParamsList() as ArrayList<Int>).add(newsId)
                        }
                    }
                    contains("/tournaments") -> {
                        val id = replace("/tournaments/", "")
                        deepLink.categoryLink = 3
                        val tournamentId = id.toIntOrNull()
                        if (tournamentId != null) {
                            (deepLink.getParamsList() as ArrayList<Int>).add(tournamentId)
                        }
                    }
                    contains("/self-promotion-process") -> deepLink.categoryLink = 6
                    contains("/my-profile") -> deepLink.categoryLink = 7
                    contains("/add-sport-profile") -> deepLink.categoryLink = 8
                    contains("/invite-friends") -> deepLink.categoryLink = 9
                    contains("/events/list") -> deepLink.categoryLink = 10
                    contains("/threads") -> deepLink.categoryLink = 11
                    contains("/chat") -> deepLink.categoryLink = 12
                    contains("/your-threads") -> deepLink.categoryLink = 13
                }
            }
        }
        return deepLink
    }
}
