package me.elrania.app.im.phonenumber.nodisturb.model

import me.elrania.app.im.core.R
import me.elrania.app.im.invite.InviteUtil
import me.elrania.app.im.phonenumber.buy.utils.asIdToString

const val Sunday = 1

const val Monday = 2

const val Tuesday = 3

const val Wednesday = 4

const val Thursday = 5

const val Friday = 6

const val Saturday = 7

/**
 * The do-not-disturb setting of one private number, as the server sends and takes it (JSON):
 * switch 1 is on, weeks holds the day keys above, times are "HH:mm", and calls from all contacts or
 * all favorites may be let through (1).
 */
data class DoNotDisturbSettingData(
    var switch: Int = 0,
    var weeks: MutableList<Int> = mutableListOf(),
    var startTime: String = "",
    var endTime: String = "",
    var allowFromAllContacts: Int = 0,
    var allowFromAllFavorites: Int = 0
)

/**
 * Built once when the file loads, so the app language is read only then. In English iteration
 * follows the day constants, Sunday = 1 through Saturday = 7; otherwise it starts at Monday.
 */
private val WeekDaySortedMap = if (InviteUtil.getAppLanguage() == "en") {
    sortedMapOf(
        Sunday to asIdToString(R.string.do_not_disturb_sunday),
        Monday to asIdToString(R.string.do_not_disturb_monday),
        Tuesday to asIdToString(R.string.do_not_disturb_tuesday),
        Wednesday to asIdToString(R.string.do_not_disturb_wednesday),
        Thursday to asIdToString(R.string.do_not_disturb_thursday),
        Friday to asIdToString(R.string.do_not_disturb_friday),
        Saturday to asIdToString(R.string.do_not_disturb_saturday)
    )
} else {
    sortedMapOf(
        compareBy<Int> { (it + 5) % 7 },
        Monday to asIdToString(R.string.do_not_disturb_monday),
        Tuesday to asIdToString(R.string.do_not_disturb_tuesday),
        Wednesday to asIdToString(R.string.do_not_disturb_wednesday),
        Thursday to asIdToString(R.string.do_not_disturb_thursday),
        Friday to asIdToString(R.string.do_not_disturb_friday),
        Saturday to asIdToString(R.string.do_not_disturb_saturday),
        Sunday to asIdToString(R.string.do_not_disturb_sunday)
    )
}

private val WeekDayShortSortedMap = if (InviteUtil.getAppLanguage() == "en") {
    sortedMapOf(
        Sunday to asIdToString(R.string.do_not_disturb_sun),
        Monday to asIdToString(R.string.do_not_disturb_mon),
        Tuesday to asIdToString(R.string.do_not_disturb_tues),
        Wednesday to asIdToString(R.string.do_not_disturb_wednes),
        Thursday to asIdToString(R.string.do_not_disturb_thurs),
        Friday to asIdToString(R.string.do_not_disturb_fri),
        Saturday to asIdToString(R.string.do_not_disturb_satur)
    )
} else {
    sortedMapOf(
        compareBy<Int> { (it + 5) % 7 },
        Monday to asIdToString(R.string.do_not_disturb_mon),
        Tuesday to asIdToString(R.string.do_not_disturb_tues),
        Wednesday to asIdToString(R.string.do_not_disturb_wednes),
        Thursday to asIdToString(R.string.do_not_disturb_thurs),
        Friday to asIdToString(R.string.do_not_disturb_fri),
        Saturday to asIdToString(R.string.do_not_disturb_satur),
        Sunday to asIdToString(R.string.do_not_disturb_sun)
    )
}


fun getWeekDaySortedMap() = WeekDaySortedMap


/**
 * An empty time reads as "00","00"; otherwise this holds whatever parts the colon split yields.
 */
val DoNotDisturbSettingData.startTimeHourAndMinute: MutableList<String>
    get() = if (startTime.isEmpty()) {
        mutableListOf("00", "00")
    } else {
        startTime.split(":").toMutableList()
    }

val DoNotDisturbSettingData.endTimeHourAndMinute: MutableList<String>
    get() = if (endTime.isEmpty()) {
        mutableListOf("00", "00")
    } else {
        endTime.split(":").toMutableList()
    }

/**
 * Expects at least four entries: start hour, start minute, end hour, end minute; fewer throws.
 * Single digits are zero-padded, e.g. ["9","5","18","30"] gives "09:05" and "18:30".
 */
fun DoNotDisturbSettingData.setStartTimeAndEndTime(timeList: List<String>) {
    val timeArray = timeList.map {
        if (it.length == 1) {
            "0${it}"
        } else {
            it
        }
    }
    startTime = "${timeArray[0]}:${timeArray[1]}"
    endTime = "${timeArray[2]}:${timeArray[3]}"
}

/**
 * Matches by full day name, so strings not in the map are dropped and duplicates collapse. Stored
 * keys come out in the order of the map above.
 */
fun DoNotDisturbSettingData.setSelectedWeekDayKeyList(weekDayValueList: List<String>) {
    weeks.clear()
    val map = mutableMapOf<Int, String>()
    WeekDaySortedMap.forEach { (key, value) ->
        if (weekDayValueList.contains(value)) {
            map[key] = value
        }
    }
    weeks.addAll(map.keys.toMutableList())
}

fun DoNotDisturbSettingData.getSelectedWeekDayValueList(): List<String> {
    return if (weeks.isEmpty()) {
        mutableListOf()
    } else {
        val map = mutableMapOf<Int, String>()
        WeekDaySortedMap.forEach { (key, value) ->
            if (weeks.contains(key)) {
                map[key] = value
            }
        }
        map.values.toMutableList()
    }
}

/**
 * Seven entries read as every day; otherwise short names in the order of the map above,
 * separated by spaces.
 */
fun DoNotDisturbSettingData.getRepeatDayDesc(): String {
    return when {
        weeks.isEmpty() -> {
            ""
        }
        weeks.size == 7 -> {
            asIdToString(R.string.do_not_disturb_everyday)
        }
        else -> {
            val map = mutableMapOf<Int, String>()
            WeekDayShortSortedMap.forEach { (key, value) ->
                if (weeks.contains(key)) {
                    map[key] = value
                }
            }
            map.values.joinToString(" ")
        }
    }
}

/**
 * Hours are 24-hour values, and under 12 counts as AM. A start hour after the end hour means the
 * range crosses midnight, e.g. "22:00 PM - 07:00 AM Next day". Equal hours get no suffix.
 */
fun DoNotDisturbSettingData.getTimeSettingDesc(): String {
    var timeDesc = ""
    if (startTime.isEmpty() || endTime.isEmpty()) {
        return timeDesc
    }
    val startHour = startTimeHourAndMinute[0].toInt()
    val startTimePicker = startHour < 12
    val endHour = endTimeHourAndMinute[0].toInt()
    val endTimePicker = endHour < 12
    // 如果结束小时早于开始小时，设置 “Next day”
    if (startHour > endHour) {
        timeDesc = asIdToString(R.string.do_not_disturb_next_day)
    }
    return "$startTime ${if (startTimePicker) "AM" else "PM"} - $endTime ${if (endTimePicker) "AM" else "PM"} $timeDesc"
}
