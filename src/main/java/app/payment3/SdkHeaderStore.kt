/*
 * Header storage backed by encrypted preferences. clearStoredHeaders removes the refresh-data and
 * id-key entries through one editor and applies it, and it does nothing when no preferences object
 * is available.
 */
package app.payment3

internal class SdkHeaderStore(
    val secureSharedPreferences: EncryptedPrefs,
    val metricUtil: MetricUtil
) : HeaderStorage {

    var refreshData: String? = null
    var idKey: String = ""

    fun clearStoredHeaders() {
        val keys = arrayOf(
            "X-Sdk-Refresh-Data",
            "X-Sdk-Id-Key"
        )
        val sharedPreferences = secureSharedPreferences.sharedPreferences
        if (sharedPreferences != null) {
            val editor = sharedPreferences.edit()
            for (key in keys) {
                editor.remove(key)
            }
            editor.apply()
            editor.apply()
        }
    }
}
