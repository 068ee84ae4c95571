package me.elrania.app.im.phonenumber.nodisturb.eventbus

/**
 * Posted on the EventBus when the custom do-not-disturb time of a number was saved.
 */
class DoNotDisturbCustomTimeUpdateEvent
