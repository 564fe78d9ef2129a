/*
 * Declares conversions a measure type provides: map, nested measure, server object and string.
 */
package com.velrotra.android.vo.entity

interface IParseToMeasure {

    fun mapData(): HashMap<String, String>?

    fun complexData(): IParseToMeasure?

    fun toObjToCommitServer(): Any?

    fun purseData(): String?
}
