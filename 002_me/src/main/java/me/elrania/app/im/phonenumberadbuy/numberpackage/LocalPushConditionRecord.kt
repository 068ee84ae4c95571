/*
 * Mutable record of three values, each with a default; userPurchaseRecord starts at -1.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

data class LocalPushConditionRecord(
    var hasIntoPayPage: Boolean = false,

    var userPurchaseRecord: Int = -1,

    var subScribePageShowFTProduct: Boolean = false,

)
