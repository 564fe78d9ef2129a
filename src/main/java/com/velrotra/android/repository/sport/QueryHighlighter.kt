/*
 * Marks where the stored query appears in each search item's title by writing the match start and
 * end into minValue and maxValue; setQuery must run before filter.
 */
package com.velrotra.android.repository.sport

import com.velrotra.android.search.SearchFilter
import com.velrotra.android.search.results.SearchItem

class QueryHighlighter : SearchFilter<SearchItem> {

    private var query:String = ""

    override fun filter(items: List<SearchItem>): List<SearchItem> {
        val res = if(query.isEmpty()){
            items.toMutableList().also {
                it.forEach {
                    it.minValue = null
                    it.maxValue = null
                }
            }
        }else{
            items.toMutableList().also {
                it.forEach {
                    // The first match is found case-insensitively: query "ball" in "Football"
                    // gives index 4, so the range runs from 4 to 8. A null title counts as no
                    // match.
                    val index = it.title?.indexOf(query, ignoreCase = true, startIndex = 0  ) ?: -1
                    if(index >= 0){
                        it.minValue = index
                        it.maxValue = index + query.length
                    }
                }
            }
        }
        return res
    }

    override fun setQuery(value: String) {
        query = value
    }


}
