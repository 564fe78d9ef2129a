/*
 * Builds page URLs by appending the given ID as is to a fixed prefix, without escaping or
 * validation.
 */
package com.velrotra.android.links

class LinkBuilderImpl: LinkBuilder {
    override fun buildHubUrl(hubId: String): String {
        return "https://www.hudl.com/$hubId"

    }

    override fun buildYoutubeUrl(youId: String): String {
        return "https://www.youtube.com/watch?v=$youId"

    }

}
