/*
 * Gives the paging library a new AthleteDataSource on each create call, all sharing this
 * repository and filter. Every source posts to the one hasDataLiveData held here, so observers
 * keep a single stream when sources are replaced.
 */
package com.velrotra.android.logicmodel.athletelist

import androidx.lifecycle.MutableLiveData
import androidx.paging.DataSource
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesDataItem

class AthleteDataSourceFactory(
    private val athleteModel: AthleteListRepository,
    private val filterParam: AthleteFilterParam?
) : DataSource.Factory<Int, AthletesDataItem>() {

    private val dataSourceLiveData = MutableLiveData<AthleteDataSource>()
    val hasDataLiveData = MutableLiveData<Boolean>()

    override fun create(): DataSource<Int, AthletesDataItem> {
        val source = AthleteDataSource(athleteModel, filterParam, hasDataLiveData)
        dataSourceLiveData.postValue(source)
        return source
    }

}
