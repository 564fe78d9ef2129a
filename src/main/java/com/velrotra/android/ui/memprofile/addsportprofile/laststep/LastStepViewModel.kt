/*
 * Holds the sport and basic profile entities for the last step and writes them to the local
 * database when the step completes. Both lateinit entities must be set before completeStep or
 * updateProgress runs.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.laststep

import android.content.Context
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity

class LastStepViewModel(
        private val api: ApiService,
        private val appExecutor: AppExecutors,
        private val cache: ModelCache<CacheEntity>,
        private val db: AppDb, context: Context) : BaseViewModel() {

    private lateinit var basicEntity: BasicSportProfileEntity
    private lateinit var sportEntity: SportProfileEntity

    fun completeStep(completeLoading: () -> Unit) {
        // This is set before the background write, so the stored basic row is marked complete.
        basicEntity.isComplete = 1

        // The writes run on the disk executor. The callback is posted back to the main thread so
        // it can touch views and finish the activity.
        appExecutor.diskIO().execute {
            db.basicSportProfileDao().update(basicEntity)
            db.sportProfileDao().update(sportEntity)

            appExecutor.mainThread().execute {
                completeLoading()
            }
        }
    }

    internal fun setSportProfileId(sportProfileId: Int?) {
        // Not used on this step.
    }

    internal fun updateProgress(percent: String, screenName: String) {
        // Changes the held entity in place; nothing is saved until completeStep runs.
        this.sportEntity.let {
            it.screenAt = screenName
            it.percent = percent
        }
    }

    internal fun setBasicEntity(basicEntity: BasicSportProfileEntity) {
        this.basicEntity = basicEntity
    }

    internal fun setSportEntity(sportEntity: SportProfileEntity) {
        this.sportEntity = sportEntity
    }
}
