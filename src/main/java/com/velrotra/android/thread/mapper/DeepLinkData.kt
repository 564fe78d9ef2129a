/*
 * Mutable deep link holder; getParamsList returns the paramsLink list itself.
 */
package com.velrotra.android.thread.mapper

data class DeepLinkData(override var categoryLink: Int, override var paramsLink: List<Int>) : DeepLink {
    fun getParamsList() = paramsLink
}
