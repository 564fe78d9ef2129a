/*
 * Read access to report query values: the filter map and the sport and athlete ids.
 */
package com.velrotra.android.h.threadlist

interface ReportParams {
    fun getParams(): HashMap<String, Int?>
    fun getSportId(): Int
    fun getAthleteId(): Int
}
