package com.elrania.adcore.adConfig

/**
 * The ROAS threshold: when the summed ad revenue passes value, eventName is reported.
 */
data class TRoasConfig(val eventName: String, val value: Double)
