// Stand-in for the tracker service library: EventParamsBuilder, the parameters of one event.
package me.tz.trackerservice

class EventParamsBuilder {
    val params: MutableMap<String, String> = LinkedHashMap()

    fun put(key: String, value: String?): EventParamsBuilder {
        params[key] = value ?: ""
        return this
    }

    fun addParam(key: String, value: String?): EventParamsBuilder = put(key, value)
}
