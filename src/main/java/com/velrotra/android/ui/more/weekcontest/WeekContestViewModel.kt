/*
 * Supplies the week contest screen with a BaseViewModel subclass that only forwards the cache and
 * database.
 */
package com.velrotra.android.ui.more.weekcontest

import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache

class WeekContestViewModel(
        private val cache: ModelCache<CacheEntity>,
        db: AppDb) : BaseViewModel(cache, db)
