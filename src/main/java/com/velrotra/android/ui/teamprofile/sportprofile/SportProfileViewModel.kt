/*
 * Declares the sport profile view model, built by injection with an API service and executors,
 * with no members of its own.
 */
package com.velrotra.android.ui.teamprofile.sportprofile

import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.executor.AppExecutors
import javax.inject.Inject

class SportProfileViewModel @Inject constructor(private val api: ApiService,
                                             executor: AppExecutors) : BaseViewModel() {

}
