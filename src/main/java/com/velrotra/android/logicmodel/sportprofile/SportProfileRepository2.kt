/*
 * Repository contract for adding and removing sport profiles as observable resources, plus the
 * parser contract the mappers use to split multi-unit text.
 */
package com.velrotra.android.logicmodel.sportprofile

import androidx.lifecycle.LiveData
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.entity.IParseToMeasure
import com.velrotra.android.vo.request.AddSportProfileBody
import com.velrotra.android.vo.response.RemoveSportProfileResponse

interface SportProfileRepository2<T> {
    interface MeasureParser {
        /**
         * Callers cast the result to ValueObjectMeasure and treat anything else, including null,
         * as no value.
         */
        fun parse(text: String, units: List<String>, count: Int, separate: String): IParseToMeasure?
    }

    fun addSportProfile(body: AddSportProfileBody, executor: AppExecutors): LiveData<Resource<T>>

    fun removeSportProfile(sportId: Int, executor: AppExecutors): LiveData<Resource<RemoveSportProfileResponse>>
}
