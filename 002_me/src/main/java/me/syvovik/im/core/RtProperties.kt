/*
 * Keeps a process-wide key-value map in which every read and write goes through the synchronized
 * operate method, so each single operation is atomic. Null values are never stored, so to get a
 * missing key looks the same as a key holding the default.
 */
package me.syvovik.im.core

import me.syvovik.im.core.OperateType.*

object RtProperties {
    private const val tag: String = "RtProperties"
    private val properties: MutableMap<Any?, Any?> = hashMapOf<Any?, Any?>()

    operator fun contains(key: Any): Boolean =
        operate(CONTAINS, key, null) as Boolean

    operator fun get(key: Any): Any? = getOrDefault(key, null)

    fun getOrDefault(key: Any, or: Any?): Any? {
        val rtn = operate(GET, key, or)
        // A stored value wins; getOrDefault(k, 5) gives 5 only when k is absent.
        return rtn ?: or
    }

    @Synchronized
    fun operate(type: OperateType, key: Any?, value: Any?): Any? {
        when (type) {
            // A null value makes PUT do nothing; it does not remove the key.
            PUT -> if (value != null) {
                properties[key] = value
            }
            GET -> return properties[key]
            RMV -> return properties.remove(key)
            CLEAR -> properties.clear()
            CONTAINS -> return properties.containsKey(key)
            SET_IF_NOT_EXIST -> {
                // The result is true whenever the key was absent, even if a null value means
                // nothing gets stored.
                val rtnVal = !properties.containsKey(key)
                if (value != null && rtnVal) {
                    properties[key] = value
                }
                return rtnVal
            }
            else -> {}
        }
        // PUT, CLEAR and unhandled types return null.
        return null
    }

    fun put(key: Any, value: Any) {
        operate(PUT, key, value)
    }

    fun remove(key: Any): Any? = operate(RMV, key, null)

    fun putIfAbsent(key: Any, value: Any): Boolean =
        operate(SET_IF_NOT_EXIST, key, value) as Boolean
}
