/*
 * Reads device facts for reporting: app version, model, OS release, country, time zone, language,
 * form factor, and heuristic root and emulator checks. The functions are independent and keep no
 * state. Functions that take a Context accept null and then return an empty string or false. The
 * version and country lookups and the su probe catch their own failures.
 */
package billing.support

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Locale
import java.util.TimeZone
import kotlin.math.pow
import kotlin.math.sqrt

object DeviceInfo {

// Data about device

fun getAppVersionName(context: Context?) = try {
    context
        ?.packageManager
        ?.getPackageInfo(context.packageName, 0)
        ?.versionName ?: ""
} catch (e: Exception) {
    e.printStackTrace()
    ""
}

/**
 * 设备机型：e.g. HW MHA-AL00
 */
fun getDeviceModel(): String = android.os.Build.MODEL

/**
 * 设备制造商型号：e.g. Huawei_MHA-AL00
 */
fun getDeviceManufacturerModel() = "${android.os.Build.MANUFACTURER}_${android.os.Build.MODEL}"

/**
 * AndroidOSVersion: e.g. 6.0
 */
fun getOsVersion(): String = android.os.Build.VERSION.RELEASE

/**
 * SIM卡国家码
 */
fun getSimCountryCode(context: Context?): String {
    val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    return try {
        // SIM country code
        val simCountryCode = tm?.simCountryIso

        // The SIM ISO is used only when it has exactly two letters; otherwise, unless the phone is
        // CDMA, the network ISO is tried. Example: SIM "" and network "de" gives DE. A null
        // TelephonyManager is not CDMA, so it reaches the network check and ends as "".
        if (simCountryCode != null && simCountryCode.length == 2) { // SIM country code is available
            return simCountryCode.toUpperCase(Locale.US)
        } else if (tm?.phoneType != TelephonyManager.PHONE_TYPE_CDMA) {
            // Network country code
            val networkCountryCode = tm?.networkCountryIso

            if (networkCountryCode != null && networkCountryCode.length == 2) { // network country code is available
                return networkCountryCode.toUpperCase(Locale.US)
            }
        }
        ""
    } catch (throwable: Throwable) {
        throwable.printStackTrace()
        ""
    }
}

/** 获取当前设置的时区ID */
fun getTimeZoneId(): String {
    return TimeZone.getDefault().id
}

/** 获取当前设置的时区缩写 */
fun getTimeZoneShortName(): String {
    return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT, Locale.US)
}

fun getSystemLanguage(): String {
    return Resources.getSystem().configuration.locale.language
}

/**
 * 判断设备是否Root
 *
 * @return true or false
 */
fun isRooted(): Boolean {
    // Short-circuits: the process in canExecuteSu is spawned only when neither test-keys nor any
    // su file was found.
    return hasTestKeys() || hasSuBinaryFile() || canExecuteSu()
}

/**
 * 判断系统是否使用test-keys签名，如果返回true，则可能（没有100%的把握）被Root。
 *
 * @return true or false
 */
fun hasTestKeys(): Boolean {
    val buildTags = Build.TAGS
    return buildTags != null && buildTags.contains("test-keys")
}

/**
 * 被Root后一般可以查到su文件
 */
fun hasSuBinaryFile(): Boolean {
    val suFileArray = arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su")
    for (path in suFileArray) {
        if (File(path).exists()) {
            return true
        }
    }
    return false
}

/**
 * 判断是否安装并启用了su可执行文件，如果返回true，则可能（没有100%的把握）被Root。
 *
 * @return true or false
 */
fun canExecuteSu(): Boolean {
    var process: Process? = null
    var exec: BufferedReader? = null
    try {
        // Runs which su; any output line means su was found, while a missing which binary throws
        // and ends as false.
        process = Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su"))
        exec = BufferedReader(InputStreamReader(process!!.inputStream))
        return exec.readLine() != null
    } catch (ignored: Throwable) {

    } finally {
        // Destroys the process on every path, including the early return.
        process?.destroy()
    }
    return false
}

/**
 * 是否为模拟器
 *
 * @return 是否为模拟器
 */
fun isEmulator(): Boolean {
    val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for x86") || Build.MANUFACTURER.contains("Genymotion")
    if (isEmulator) {
        return true
    }
    // result starts true, so the and reduces to the brand and device test; if that fails, the or
    // reduces to the product test. Example: brand generic with device x86 gives false, then
    // PRODUCT google_sdk gives true.
    var result = true
    result = result and (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
    if (result) {
        return true
    }
    result = result or ("google_sdk" == Build.PRODUCT)
    if (result) {
        return true
    }
    return false
}

/**
 * 是否为平板
 *
 * @param context Context
 * @return 是否为平板,true:是,false:不是
 */
fun isTablet(context: Context?): Boolean {
    val wmd = context?.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    // Without a WindowManager, SIM readiness decides instead, so a null context yields false.
    if (wmd == null) {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return TelephonyManager.SIM_STATE_READY == tm?.simState
    }
    wmd.let {
        val dm = DisplayMetrics()
        it.defaultDisplay.getMetrics(dm)

        // Width and height in inches, squared; the diagonal decides. Example: 1080x1920 at 480 dpi
        // gives 2.25 and 4 inches, a diagonal of about 4.59, so false.
        val x = (dm.widthPixels.toDouble() / dm.xdpi).pow(2.0)
        val y = (dm.heightPixels.toDouble() / dm.ydpi).pow(2.0)
        return sqrt(x + y) >= 6.0
    }
}

/**
 * 判断设备是否是被仿冒
 *
 * @return true or false
 */
fun isSimulatedDevice(context: Context?): Boolean {
    return false
}
}
