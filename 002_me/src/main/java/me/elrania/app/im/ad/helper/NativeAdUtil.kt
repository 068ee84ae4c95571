/*
 * Top-level helpers that enforce a cap on shows per calendar day and a minimum gap between shows.
 * They use a stored "date#count" string and a last-show timestamp in milliseconds.
 */
package me.elrania.app.im.ad.helper

import android.content.SharedPreferences

import java.util.Calendar

//当前时间距离上次展示的间隔时间(min)是否符合预期 return true
fun checkShowTimeInterval(timeMinutes: Int, lastShowTime: Long): Boolean {
    // A stored time of 0 means there has been no earlier show.
    if (0L == lastShowTime) {
        return true
    }
    // The minutes are converted with Int arithmetic; for example, 30 gives 1,800,000 ms. The
    // elapsed time must be strictly greater.
    return System.currentTimeMillis() - lastShowTime > timeMinutes * 60 * 1000
}

//今天的展示次数是否未达到上限 return true
fun checkShowTimesToday(showTimesOneDay: Int, lastDateAndTimes: String): Boolean {
    if (lastDateAndTimes.isEmpty()) {
        return true
    }
    val lastDate = lastDateAndTimes.split("#") [0]
    val times = lastDateAndTimes.split("#") [1]
    val current = Calendar.getInstance()
    // The day key joins the year, the zero-based Calendar month and the day of month with no
    // separators. On a different day the count starts over.
    if (("" + current[Calendar.YEAR] + current[Calendar.MONTH] + current[Calendar.DAY_OF_MONTH]) == lastDate) {
        return times.toInt() < showTimesOneDay
    }
    return true
}

fun saveShowTimes(sp: SharedPreferences, lastDateAndTimes: String, keyLastDateAndTimes: String, keyLastTimes: String) {
    val lastDateAndTimes = lastDateAndTimes.split("#")
    val lastDate = lastDateAndTimes[0]
    val current = Calendar.getInstance()
    val curDate: String = "" + current[Calendar.YEAR] + current[Calendar.MONTH] + current[Calendar.DAY_OF_MONTH]
    // An empty stored string splits to a single empty date, which never matches curDate, so index
    // 1 is not read and the count starts at 1. On the same day the count goes up by one.
    sp.edit().putString(keyLastDateAndTimes, "$curDate#${if ((curDate == lastDate)) (lastDateAndTimes[1].toInt() + 1) else 1}").apply()
    // The timestamp is written in a separate edit from the counter.
    sp.edit().putLong(keyLastTimes, System.currentTimeMillis()).apply()
}
