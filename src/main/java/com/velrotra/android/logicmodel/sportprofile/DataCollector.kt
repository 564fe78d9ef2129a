/*
 * Contract for collecting data from a source into an optional destination.
 */
package com.velrotra.android.logicmodel.sportprofile

interface DataCollector<S, D, P> {
    fun collectData(source: S, destination: D? = null, param: P? = null)
}
