/*
 * Source of report items. fetchItems starts a load and may return null LiveData, and getItems and
 * getSelectedItems give the current lists, either possibly null.
 */
package com.velrotra.android.h.threadlist

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.teamprofile.reports.list.ReportTeamProfItem
import com.velrotra.android.vo.Resource

interface ReportListSource {
    fun fetchItems(api: ApiService, executor: AppExecutors): LiveData<Resource<List<ReportTeamProfItem>>>?
    fun getItems(): List<ReportTeamProfItem>?
    fun getSelectedItems(): List<ReportTeamProfItem>?
}
