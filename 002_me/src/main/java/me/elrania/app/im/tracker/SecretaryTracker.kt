/*
 * Top-level functions that each send one fixed event for account-hold notices and actions on
 * subscription and package numbers, plus one free-trial limit event. The account-hold events go
 * through the shared sendEvent helper with the private Secretary CATEGORY. The free-trial limit
 * event goes through FbAnalytics instead and carries no category.
 */
package me.elrania.app.im.tracker

import me.elrania.app.im.mvp.libs.ga.FbAnalytics
import me.elrania.app.im.phonenumberadbuy.event.sendEvent

fun trackSubsNumberAccountHoldSecretaryReceive() {
   sendEvent(CATEGORY, EVENT_NUMBER_ACCOUNT_HOLD_RECEIVE)
}

fun trackSubsNumberAccountHoldSecretaryFixClick() {
    sendEvent(CATEGORY, EVENT_NUMBER_ACCOUNT_HOLD_FIX_CLICK)
}

fun trackPackageNumberAccountHoldSecretaryReceive() {
    sendEvent(CATEGORY, EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_RECEIVE)
}

fun trackPackageNumberAccountHoldSecretaryFixClick() {
    sendEvent(CATEGORY, EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_FIX_CLICK)
}

fun trackPackageNumberAccountHoldSecretarySubsClick(){
    sendEvent(CATEGORY, EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_RESUBS_CLICK)
}

/**
 * Sends only an event name through FbAnalytics, unlike the account-hold functions above.
 */
fun trackFreeTrialOutOfLimit() {
    FbAnalytics.getInstance().sendEvent(EVENT_FREE_TRIAL_LIMIT)
}

/**
 * File-private, so these names are visible only to the functions in this file.
 */
private const val CATEGORY = "Secretary"
//Subs number account hold receive
private const val EVENT_NUMBER_ACCOUNT_HOLD_RECEIVE = "NumberAccountHoldReceive"
//Subs number account hold fix click
private const val EVENT_NUMBER_ACCOUNT_HOLD_FIX_CLICK = "NumberAccountHoldFixClick"
//Package number account hold receive
private const val EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_RECEIVE = "PackageNumberAccountHoldReceive"
//Package number account hold fix click
private const val EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_FIX_CLICK = "PackageNumberAccountHoldFixClick"
//Package number account hold ReSubscribe click
private const val EVENT_PACKAGE_NUMBER_ACCOUNT_HOLD_RESUBS_CLICK = "PackageNumberAccountHoldReSubsClick"
/**
 * Used only by trackFreeTrialOutOfLimit, outside the Secretary category.
 */
private const val EVENT_FREE_TRIAL_LIMIT = "FreeTrialLimit"
