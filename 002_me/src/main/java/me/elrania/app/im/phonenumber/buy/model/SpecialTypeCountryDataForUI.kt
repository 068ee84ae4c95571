/*
 * Immutable holder for one country row in the UI; every field has a default, so it can be built
 * with no arguments.
 */
package me.elrania.app.im.phonenumber.buy.model

import kotlin.collections.emptyList

data class SpecialTypeCountryDataForUI constructor(
        val countryNameWithCC: String = "",
        val countryFlagResourceID: Int = 0,
        val countryFlagRemote: String = "",
        val platformIconList: Pair<List<Int>, List<String>> = Pair(emptyList(), emptyList())
)
