package me.elrania.app.im.config.util

/**
 * Told whether the app config was fetched.
 */
interface RequestCallBack {
    fun onSuccess()

    fun onFailure()
}
