/*
 * Creates a fresh ParticipantPageDataSource over the shared ParticipantsSource each time the
 * paging library asks, and posts the newest one to a LiveData so callers can reach the current
 * source's loading status.
 */
package com.velrotra.android.participants

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.vo.response.ParticipantData

class ParticipantDataSourceFactory(
    private val model: ParticipantsSource
): DataSource.Factory<Int, ParticipantData>() {
    private val liveData: MutableLiveData<ParticipantPageDataSource>
            = MutableLiveData()

    override fun create(): DataSource<Int, ParticipantData> {
        val participantsDataSource = ParticipantPageDataSource(model)
        liveData.postValue(participantsDataSource)
        return participantsDataSource
    }

    fun getLiveData() = liveData
}
