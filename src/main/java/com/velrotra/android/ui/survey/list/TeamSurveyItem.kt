/*
 * A survey list entry of type 6 that carries a partnerID alongside its id. displayText can be
 * changed, while originalText stays fixed.
 */
package com.velrotra.android.ui.survey.list

import com.velrotra.android.search.adapter.model.SearchItem

class TeamSurveyItem(
        override val id: String,
        val partnerID: String,
        text: String
): SearchItem {

    override var displayText: String = text
    override val originalText = text

    override val type: Int
        get() = 6
}
