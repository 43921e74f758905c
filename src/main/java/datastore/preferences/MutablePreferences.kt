/*
 * Holds preference values in a map keyed by PreferenceKey and allows reads, writes and removals
 * until the frozen flag is set. After that, setValue and remove throw IllegalStateException.
 * Equality, hashing and printing all come from the map.
 */
package datastore.preferences

import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Preferences backed by a mutable map. Any mutation fails with an IllegalStateException
 * once [frozen] is set.
 */
internal class MutablePreferences(
    internal val preferences: MutableMap<PreferenceKey<*>, Any>,
    frozen: Boolean
) : Preferences() {

    /**
     * This is an AtomicBoolean so the store can set it after a transform returns, and later
     * mutators on any thread see the change.
     */
    internal val frozen = AtomicBoolean(frozen)

    constructor(frozen: Boolean) : this(mutableMapOf<PreferenceKey<*>, Any>(), frozen)

    override fun get(key: PreferenceKey<*>): Any? {
        return preferences[key]
    }

    private fun checkNotFrozen() {
        check(!frozen.get()) { "Do mutate preferences once returned to DataStore." }
    }

    fun setValue(key: PreferenceKey<*>, value: Any?) {
        checkNotFrozen()
        // A null value deletes the key, so setValue(k, null) acts like remove(k). A set is copied
        // and wrapped read-only, so later changes to the caller's set never reach the stored
        // value.
        when (value) {
            null -> remove(key)
            is Set<*> -> preferences[key] = Collections.unmodifiableSet(value.toSet())
            else -> preferences[key] = value
        }
    }

    fun remove(key: PreferenceKey<*>) {
        checkNotFrozen()
        preferences.remove(key)
    }

    override fun equals(other: Any?): Boolean {
        return when (other) {
            is MutablePreferences -> return preferences == other.preferences
            else -> false
        }
    }

    override fun hashCode(): Int {
        return preferences.hashCode()
    }

    override fun toString(): String {
        return preferences.entries.joinToString(
            separator = ",\n",
            prefix = "{\n",
            postfix = "\n}",
            transform = { entry -> "${entry.key} = ${entry.value}" }
        )
    }
}
