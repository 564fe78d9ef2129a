/*
 * Backs the self-promo screen. It reads the cached user to tell whether the person is anonymous,
 * hands out a LiveData for a temporary token, and turns a token into a view intent for a promo
 * link.
 */
package com.velrotra.android.ui.main.selfpromo

import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import com.velrotra.android.R
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.h.intent.WebLinkIntent
import com.velrotra.android.temptoken.TempTokenRepositoryImpl
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.UserEntity

class SelfPromoViewModel constructor(
    private val api: ApiService,
    private val executor: AppExecutors,
    private val cache: ModelCache<CacheEntity>,
    private val context: Context,
) : BaseViewModel() {

    fun fetchPromo(): LiveData<Resource<String>> = TempTokenRepositoryImpl().loadTempToken(api, executor)

    fun isAnonymous(): Boolean {
        // A missing cached value, or one that isn't a UserEntity, gives null, so isAnonymous
        // returns false; only userType -1 returns true.
        val user = cache.get(UserEntity::class) as? UserEntity
        return user?.userType == -1
    }

    fun createShareIntent(token: String): Intent {
        val intentHelper = WebLinkIntent()
        // The base, the string resource and the token are joined with no separator or encoding
        // added, so an empty token yields the base followed by the resource alone.
        intentHelper.setUrl("https://promo-site.example/" + context.getString(R.string.self_promote_param) + token)
        return intentHelper.createViewIntent()
    }
}
