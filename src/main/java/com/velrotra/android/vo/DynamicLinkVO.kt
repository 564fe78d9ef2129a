package com.velrotra.android.vo

import android.net.Uri
import com.velrotra.android.storage.CacheEntity

/**
 * The dynamic link the app was opened with, kept in the memory cache.
 */
class DynamicLinkVO(val uri: Uri) : CacheEntity
