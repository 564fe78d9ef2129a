/*
 * A parsed link target: a category code plus integer parameters.
 */
package com.velrotra.android.thread.mapper

interface DeepLink {
    val categoryLink: Int
    val paramsLink: List<Int>
}
