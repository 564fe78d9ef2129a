/*
 * Contract for turning a Uri into a category code and integer parameters.
 */
package com.velrotra.android.thread.mapper

import android.net.Uri

interface DeepLinkParser {
    fun parse(uri: Uri): DeepLink
}
