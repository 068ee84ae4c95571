/*
 * Keeps at most one GetFreeChanceDialog on screen at a time with an atomic flag. show() claims the
 * flag, builds the dialog on the given activity, and releases the flag on dismiss, or at once if
 * the dialog did not appear. freeNumberDialogPreconditions() reads saved preferences on its own;
 * show() does not call it.
 */
package me.elrania.app.im.view

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import me.elrania.app.im.util.SharedPreferencesUtil
import me.syvovik.app.im.log.TZLog

object GetFreeChanceDialogManager {

    private val tag = "GetFreeChanceDialogManager"

    private val isDialogShowing = AtomicBoolean(false)
    /**
     * The weak reference keeps the activity collectable, since this singleton lives for the whole
     * process.
     */
    private var activityRef: WeakReference<Activity?> = WeakReference(null)

    private fun checkCanShowDialog(): Boolean {
        // compareAndSet lets only one caller claim the flag. It stays set until the dialog's
        // dismiss listener clears it, or until show() finds that no dialog appeared.
        return if (isDialogShowing.compareAndSet(false, true)) {
            TZLog.i(tag, "can show get free number dialog")
            true
        } else {
            TZLog.i(tag, "get free number dialog is showing, return")
            false
        }
    }

    /**
     * Returns true only when the dialog has not been shown for the user and the stored free chance
     * is exactly 1. Any other value, such as 0 or 2, returns false.
     */
    fun freeNumberDialogPreconditions(): Boolean {
        val showedDialogForUser = SharedPreferencesUtil.isShowedGetFreePhoneDialogForUs()
        TZLog.i(
            "AdInstallRewardController",
            "showedDialogForUser = $showedDialogForUser"
        )
        return !showedDialogForUser && SharedPreferencesUtil.getQueryFreeChance() == 1
    }

    @JvmOverloads
    fun show(activity: Activity, forceShow: Boolean = false) {
        // The reference is replaced even when the flag check then refuses to show.
        activityRef = WeakReference(activity)

        if (checkCanShowDialog()) {
            val context = activityRef.get()
            if (context != null) {
                GetFreeChanceDialog(context).apply {
                    // The listener is registered before show(forceShow), so a dismiss during that
                    // call still clears the flag.
                    setOnDismissListener {
                        isDialogShowing.set(false)
                    }
                    show(forceShow)
                    // A dialog that declined to show will never send a dismiss, so the flag is
                    // cleared here to avoid blocking every later call.
                    if (!isShowing) {
                        isDialogShowing.set(false)
                    }
                }
            } else {
                isDialogShowing.set(false)
                TZLog.e(tag, "activity weak ref is null!")
            }
        }
    }
}
