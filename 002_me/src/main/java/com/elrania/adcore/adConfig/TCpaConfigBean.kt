package com.elrania.adcore.adConfig

/**
 * One CPA threshold: when the day's ad revenue crosses value, eventName is reported.
 */
data class TCpaConfigBean(val key: String, val eventName: String, val value: Double)
