/*
 * Declares the view model that AboutMeFragment requests; it stores the cache and defines no
 * members.
 */
package com.velrotra.android.ui.memprofile.session

import android.content.Context
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

class AboutMeViewModel (
    context: Context,
    private val cache: ModelCache<CacheEntity>
) : BaseViewModel()
