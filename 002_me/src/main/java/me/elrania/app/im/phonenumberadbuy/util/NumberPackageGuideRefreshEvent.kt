package me.elrania.app.im.phonenumberadbuy.util

/**
 * Posted on the EventBus when the user's numbers changed, so the number package guide is
 * refreshed.
 */
class NumberPackageGuideRefreshEvent
