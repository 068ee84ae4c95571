/*
 * Keeps one process-wide LocalPushConditionRecord; resetting swaps in a fresh instance, so
 * references fetched earlier keep the old record.
 */
package me.elrania.app.im.phonenumberadbuy.numberpackage

object PreGuideLocalPushDataManager {

    const val CLICK_PURCHASE_VALUE = 1
    const val PURCHASE_SUCCESS = 2

    private var conditionRecord = LocalPushConditionRecord()

    fun resetConditionRecord() {
        conditionRecord = LocalPushConditionRecord()
    }

    fun getConditionRecord(): LocalPushConditionRecord {
        return conditionRecord
    }
}
