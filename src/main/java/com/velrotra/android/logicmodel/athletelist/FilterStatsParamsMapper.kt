/*
 * Flattens FilterStats into bracketed form field names for the search request, one stats[n] group
 * per entry, with type naming the stat group. index advances once per entry and carries across
 * calls on the same instance. Because of that, a caller can change type and reuse the mapper to
 * number several groups in one sequence. HashMap iteration order decides which entry gets which n.
 */
package com.velrotra.android.logicmodel.athletelist

import com.velrotra.android.paging.PageSource

class FilterStatsParamsMapper(
    var type: String,
    private var index: Int
) : PageSource<HashMap<String, FilterStats>, HashMap<String, String>> {
    override fun transform(response: HashMap<String, FilterStats>): HashMap<String, String> {

        val addedParams = hashMapOf<String, String>()
        response.forEach{
            when {
                // Dropdown and text filters both send their single value under the [value][] key.
                it.value.type == 3 -> {
                    addedParams["stats[${index}][type]"] = type
                    addedParams["stats[${index}][id]"] = it.value.id
                    addedParams["stats[${index}][value][]"] = it.value.valueForDropdown
                }
                // Both bounds are sent, even when one of them is empty.
                it.value.type == 2 -> {
                    addedParams["stats[${index}][type]"] = type
                    addedParams["stats[${index}][id]"] = it.value.id
                    addedParams["stats[${index}][min]"] = it.value.min
                    addedParams["stats[${index}][max]"] = it.value.max
                }
                it.value.type == 6 -> {
                    addedParams["stats[${index}][type]"] = type
                    addedParams["stats[${index}][id]"] = it.value.id
                    addedParams["stats[${index}][value][]"] = it.value.valueForText
                }
                it.value.type == 4 -> {
                    addedParams["stats[${index}][type]"] = type
                    addedParams["stats[${index}][id]"] = it.value.id

                    // With no units, the size checks below cannot pass and only type and id are
                    // sent.
                    val listOfUnits = it.value.unit ?: arrayListOf()

                    // Each bound is split on separate into one piece per unit; with units ft and
                    // in and separator " ", a max of "6ft 2in" becomes stats[n][max][ft]=6 and
                    // stats[n][max][in]=2.
                    val listOfMax =
                        it.value.max.trim().let { it1 ->
                            it1.split(
                                it.value.separate,
                                ignoreCase = false,
                                limit = 0
                            )
                        }
                    val listOfMin =
                        it.value.min.trim().let { it1 ->
                            it1.split(
                                it.value.separate,
                                ignoreCase = false,
                                limit = 0
                            )
                        }

                    // Per-unit max keys are written only when the piece count matches the unit
                    // count; otherwise the maximum adds nothing.
                    if (listOfUnits.size == listOfMax.size) {

                        listOfMax.forEach { it ->
                            listOfUnits.find { it2 -> it.contains(it2) }.let { it3 ->
                                var value = ""
                                var key = ""

                                // The first unit in list order found in the piece is used and
                                // every occurrence of it is removed. A piece with no unit leaves
                                // key empty, and a piece that is only the unit leaves value empty;
                                // either way it is skipped.
                                if (it3?.isNotEmpty() == true) {
                                    value = it.replace(it3, "")
                                    key = it3
                                }

                                if (value.isNotEmpty() && key.isNotEmpty())
                                    addedParams["stats[${index}][max][$key]"] = value
                            }
                        }


                    }

                    // Same steps for the minimum, written under [min][unit].
                    if (listOfUnits.size == listOfMin.size) {

                        listOfMin.forEach { it ->
                            listOfUnits.find { it2 -> it.contains(it2) }.let { it3 ->
                                var value = ""
                                var key = ""

                                if (it3?.isNotEmpty() == true) {
                                    value = it.replace(it3, "")
                                    key = it3
                                }

                                if (value.isNotEmpty() && key.isNotEmpty())
                                    addedParams["stats[${index}][min][$key]"] = value
                            }
                        }

                    }
                }
                else -> {
                }
            }
            // Counted for every entry, even one of unknown type that added no keys, so n can skip
            // numbers.
            index += 1
        }



        return addedParams
    }

}
