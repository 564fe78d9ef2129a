/*
 * Declares builders that turn a hub ID or a video ID into a web URL.
 */
package com.velrotra.android.links

interface LinkBuilder {

    fun buildHubUrl(hubId: String): String
    fun buildYoutubeUrl(youId: String): String
}
