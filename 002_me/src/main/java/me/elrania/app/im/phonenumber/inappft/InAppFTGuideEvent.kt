package me.elrania.app.im.phonenumber.inappft

/**
 * Posted on the EventBus when the in-app free trial guide should be shown or hidden again.
 */
class InAppFTGuideEvent
