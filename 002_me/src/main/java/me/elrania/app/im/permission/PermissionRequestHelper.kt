/*
 * Stores permission-related flags in their own SharedPreferences file and limits a permission
 * dialog to two showings per calendar day. Every property reads or writes the preferences directly
 * on each access, with no in-memory copy.
 */
package me.elrania.app.im.permission

import androidx.core.content.edit

import me.elrania.app.im.util.SPUtils
import me.elrania.app.im.util.TimeUtil

object PermissionRequestHelper {

    private val sp by lazy { SPUtils.getSharedPreferences(SP_FILE_NAME) }

    private const val KEY_isContactsGuideInMainShow = "isContactsGuideInMainShow"
    private const val KEY_isPermissionGranted = "isPermissionGranted"
    private const val KEY_isWeChatPermissionGranted = "isWeChatPermissionGranted"

    /**
     * 控制权限弹窗的显示, 每天不超过两次
     */
    private const val KEY_preShowStoragePhoneAccessDialogTimestamp = "preShowStoragePhoneAccessDialogTimestamp"
    /**
     * Number of showings on the day held by the timestamp key; it only has meaning together with
     * that timestamp.
     */
    private const val KEY_showStoragePhoneAccessCount = "showStoragePhoneAccessCount"

    private var preShowStoragePhoneAccessDialogTimestamp: Long
        get() = sp.getLong(KEY_preShowStoragePhoneAccessDialogTimestamp, 0)
        set(value) {
            sp.edit { putLong(KEY_preShowStoragePhoneAccessDialogTimestamp, value) }
        }

    private var showStoragePhoneAccessCount: Int
        get() = sp.getInt(KEY_showStoragePhoneAccessCount, 0)
        set(value) {
            sp.edit { putInt(KEY_showStoragePhoneAccessCount, value) }
        }

    /**
     * Returning true also records a showing, so call this only right before the dialog is shown.
     * Example: the first call of a day sets the count to 1 and returns true, the second raises it
     * to 2 and returns true, and the third sees 2 and returns false.
     */
    fun canShowPermissionDialog(): Boolean {
        return if (TimeUtil.areSameDay(
                System.currentTimeMillis(),
                preShowStoragePhoneAccessDialogTimestamp
            )
        ) {
            if (showStoragePhoneAccessCount >= 2) {
                false
            } else {
                // Reads the stored count and writes count + 1 back through the setter.
                showStoragePhoneAccessCount++
                true
            }
        } else {
            // Set only on the first showing of a new day; later showings that day keep it.
            preShowStoragePhoneAccessDialogTimestamp = System.currentTimeMillis()
            showStoragePhoneAccessCount = 1
            true
        }
    }

    var isContactsGuideInMainShow: Boolean
        get() {
            return sp.getBoolean(KEY_isContactsGuideInMainShow, false)
        }
        set(value) {
            sp.edit { putBoolean(KEY_isContactsGuideInMainShow, value) }
        }

    /**
     * Like the other flags, this reads false until it has been written.
     */
    var isPermissionGranted: Boolean
        get() = sp.getBoolean(KEY_isPermissionGranted, false)
        set(value) = sp.edit { putBoolean(KEY_isPermissionGranted, value) }

    var isWeChatPermissionGranted: Boolean
        get() = sp.getBoolean(KEY_isWeChatPermissionGranted, false)
        set(value) = sp.edit { putBoolean(KEY_isWeChatPermissionGranted, value) }

    /**
     * Used in the file name, which becomes "permission.PermissionRequestHelper".
     */
    private const val TAG = "PermissionRequestHelper"
    /**
     * sp above is opened on first use, after this is set.
     */
    private const val SP_FILE_NAME = "permission.$TAG"


}
