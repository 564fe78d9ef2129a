/*
 * Contract for turning a possibly null URL into a non-null string.
 */
package com.velrotra.android.thread.mapper

interface UrlResolver {
    fun resolve(url: String?): String
}
