/*
 * Contract for a logout request that reports its outcome as observable Resource data.
 */
package com.velrotra.android.h.logout

import androidx.lifecycle.LiveData
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.response.LogoutResponse

interface LogoutDataSource {

    fun logout2(): LiveData<Resource<LogoutResponse>>

}
