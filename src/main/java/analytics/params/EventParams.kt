/*
 * Wraps a mutable map as a read-only Map of analytics event parameters, which the public
 * constructor seeds with a formatted timestamp. Reads go straight to the backing map, while
 * addParam and addParams change it in place.
 */
package analytics.params

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Base event object.
 * Contains default event params and contains added event params.
 *
 * @param backingMap - event params, by default containing the event timestamp in format yyyy-MM-dd'T'HH:mm:feature.toggle.SSSZ
 */
class EventParams private constructor(
    private val backingMap: MutableMap<String, Any>
) : Map<String, Any> {

    /**
     * Formats the current time once, at construction, in the default locale, so the value stored
     * under this key is text.
     */
    constructor() : this(
        mutableMapOf<String, Any>(
            "eventTimestampMs" to SimpleDateFormat(
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()
            ).format(Date())
        )
    )

    override val size: Int get() = backingMap.size
    override val keys: Set<String> get() = backingMap.keys
    override val values: Collection<Any> get() = backingMap.values
    override val entries: Set<Map.Entry<String, Any>> get() = backingMap.entries

    override fun isEmpty() = backingMap.isEmpty()
    override fun containsKey(key: String) = backingMap.containsKey(key)
    override fun containsValue(value: Any) = backingMap.containsValue(value)
    override fun get(key: String): Any? = backingMap[key]

    /**
     * The cast lets a null value be stored, and an existing key, the timestamp included, is
     * replaced.
     */
    @Suppress("UNCHECKED_CAST")
    fun addParam(paramValue: Any?, paramKey: String) {
        (backingMap as MutableMap<String, Any?>).put(paramKey, paramValue)
    }

    fun addParams(from: Map<String, Any>) = backingMap.putAll(from)

    override fun toString() = backingMap.toString()
}
