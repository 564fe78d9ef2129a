/*
 * Gives SchoolsActivity its college list for a sport by sending each request to a
 * SchoolsRepositoryImpl built on the given ApiService.
 */
package com.velrotra.android.ui.schools

import android.content.Context
import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiService
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.repository.schools.SchoolsRepository
import com.velrotra.android.repository.schools.SchoolsRepositoryImpl
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.SchoolsResponse

class SchoolsViewModel(
  private val apiService: ApiService,
  context: Context
) : BaseViewModel() {

  private var repository: SchoolsRepository = SchoolsRepositoryImpl(apiService)

  /**
   * Each call returns whatever LiveData the repository gives back for that sport id.
   */
  fun fetchSchools(sportId: String): LiveData<Resource<SchoolsResponse>> = repository.getSchools(sportId)

}
