/*
 * Backs a property with one SharedPreferences entry chosen by an integer type code: 0 Boolean, 1
 * Int, 2 Long, 3 nullable Boolean, 4 String, and any other code a string set. Reads and writes go
 * through the holder's getPreferences() and use the same code-to-type mapping. The defaultValue
 * and any assigned value must therefore match the code, or the casts throw.
 */
package prefs

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
class PreferenceDelegate<T>(
    private val defaultValue: Any?,
    private val type: Int,
    private val key: String,
) : ReadWriteProperty<SharedPreferencesHolder, T> {

    private fun getPreferenceValue(thisRef: SharedPreferencesHolder, property: KProperty<*>) =
        when (type) {
            0 -> thisRef.getPreferences().getBoolean(key, defaultValue as Boolean)
            1 -> thisRef.getPreferences().getInt(key, defaultValue as Int)
            2 -> thisRef.getPreferences().getLong(key, defaultValue as Long)
            3 -> thisRef.getPreferences().let { preferences ->
                // Nullable boolean: an absent key yields the default value
                if (preferences.contains(key)) preferences.getBoolean(key, false) else defaultValue as Boolean?
            }
            4 -> thisRef.getPreferences().getString(key, defaultValue as String?)
            else -> thisRef.getPreferences().getStringSet(key, defaultValue as Set<String>?)
        }

    private fun setPreferenceValue(
        thisRef: SharedPreferencesHolder,
        property: KProperty<*>,
        value: Any?,
    ) {
        // Changes are saved with apply(), which updates the in-memory values at once and writes to
        // disk asynchronously.
        thisRef.getPreferences().edit().also { editor ->
            when (type) {
                0 -> editor.putBoolean(key, value as Boolean)
                1 -> editor.putInt(key, value as Int)
                2 -> editor.putLong(key, value as Long)
                // Assigning null to a nullable boolean removes the key, so the next read returns
                // defaultValue again.
                3 -> if (value == null) editor.remove(key) else editor.putBoolean(
                    key,
                    value as Boolean
                )
                4 -> editor.putString(key, value as String?)
                else -> editor.putStringSet(key, value as Set<String>?)
            }
        }.apply()
    }

    override fun getValue(thisRef: SharedPreferencesHolder, property: KProperty<*>): T =
        getPreferenceValue(thisRef, property) as T

    override fun setValue(thisRef: SharedPreferencesHolder, property: KProperty<*>, value: T) {
        setPreferenceValue(thisRef, property, value)
    }
}
