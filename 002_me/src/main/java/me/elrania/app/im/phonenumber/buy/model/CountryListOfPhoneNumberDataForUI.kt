/*
 * Groups country rows into bestSell, international and recommend lists, each empty by default. A
 * CountryItem holds one row's name, flag source, state text, purchase flag, feature names and
 * type.
 */
package me.elrania.app.im.phonenumber.buy.model

/**
 * For UI display
 */
data class CountryListOfPhoneNumberDataForUI(
    val bestSell: List<CountryItem> = emptyList(),
    val international: List<CountryItem> = emptyList(),
    val recommend: List<CountryItem> = emptyList()
) {
    data class CountryItem(
        val countryNameWithCC: String = "",
        val countryFlagResourceID: Int = 0,
        val countryFlagRemote: String = "",
        val stateDescription: String = "",
        val hasPurchased: Boolean = false,
        val featureNames: List<String> = emptyList(),
        val specialType: Int = 0
    ) {
        /**
         * An item counts as recommended exactly when it has not been purchased.
         */
        fun isRecommend() = !hasPurchased
    }
}
