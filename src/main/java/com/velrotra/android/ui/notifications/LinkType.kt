package com.velrotra.android.ui.notifications

/**
 * Link type enum
 * @property type type of link
 */
enum class LinkType(val type: String) {
    /**
     * Each constant holds its exact string, with spacing and case as written.
     */
    FREE_URL("free URL"),
    PROFILE("profile"),
    POST("post")
}
