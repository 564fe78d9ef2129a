/*
 * A survey list entry of type 7. displayText can be changed, while originalText keeps the text it
 * was given.
 */
package com.velrotra.android.ui.survey.list

import com.velrotra.android.search.adapter.model.SearchItem

class AltSurveyItem(override val id: String, text: String): SearchItem {

    override var displayText: String = text
    override val originalText: String = text

    override val type: Int
        get() = 7

}
