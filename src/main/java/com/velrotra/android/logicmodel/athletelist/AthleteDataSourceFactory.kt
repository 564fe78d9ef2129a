package com.velrotra.android.logicmodel.athletelist

import androidx.lifecycle.t
import com.velrotra.android.ui.main.athletes.listfilterathletes.AthletesDataItem
import d.p.d_2

class AthleteDataSourceFactory(
    private val athleteModel: AthleteListRepository,
    private val filterParam: AthleteFilterParam?
) : d_2.a<Int, AthletesDataItem>() {

    private val dataSourceLiveData = t<AthleteDataSource>()
    val hasDataLiveData = t<Boolean>()

    /**
     * Every source gets the factory's hasDataLiveData, so observers keep one flag when sources are
     * re-created; dataSourceLiveData always holds the newest source.
     */
    override fun a(): d_2<Int, AthletesDataItem> {
        val source = AthleteDataSource(athleteModel, filterParam, hasDataLiveData)
        dataSourceLiveData.m(source)
        return source
    }

}
