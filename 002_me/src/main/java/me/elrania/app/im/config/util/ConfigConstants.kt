/*
 * Defines display-type codes and fallback plan data: two default products with their product ids,
 * plus four description strings and four icons listed in the same order. Because these are
 * top-level vals, the descriptions are resolved through asIdToString once, when this file's values
 * are first initialized, and not on each read.
 */
package me.elrania.app.im.config.util

import me.elrania.app.im.config.model.PMProduct
import me.elrania.app.im.core.R
import me.elrania.app.im.phonenumber.buy.utils.asIdToString
import me.elrania.app.im.resource.Resources

const val DISPLAY_TYPE_NINE_NINE = 99
const val DISPLAY_TYPE_FIVE = 5
const val DISPLAY_TYPE_FOUR = 4
const val DISPLAY_TYPE_THREE = 3
const val DISPLAY_TYPE_FT_TWO = 2
const val DISPLAY_TYPE_DEFAULT = 1


val PRODUCT_DEFAULT =
    listOf<PMProduct>(
        PMProduct(7, 0, 5.99, Resources.GP_PRODUCT_ID_campaign_new_default_1, 3.99, 7),
        PMProduct(30, 0, 9.99, Resources.GP_PRODUCT_ID_campaign_new_default_2),
    )

val DESC_DEFAULT = listOf<String>(
    R.string.aduser_plan_note_1.asIdToString(),
    R.string.aduser_plan_note_2.asIdToString(),
    R.string.aduser_plan_note_3.asIdToString(),
    R.string.subscribe_plan_service_5.asIdToString(),
)

val DESC_ICON_DEFAULT = listOf<Int>(
    R.drawable.icon_number_phone_numbers,
    R.drawable.icon_number_voicemail,
    R.drawable.icon_number_call_forwarding,
    R.drawable.icon_number_no_ad,
)
