package com.elrania.adcore.data

import android.util.Log

/**
 * Debug log of the ad core; tag is one of AdLogKeyWords.
 */
fun logD(tag: String, msg: String) {
    Log.d(tag, msg)
}
