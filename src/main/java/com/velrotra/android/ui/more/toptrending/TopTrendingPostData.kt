/*
 * Holds the fields one trending post row shows; every field has a default.
 */
package com.velrotra.android.ui.more.toptrending

data class TopTrendingPostData(val isLike: Boolean = false,
                               val title: String = "",
                               val description: String = "",
                               val commentCount: Int = 0)
