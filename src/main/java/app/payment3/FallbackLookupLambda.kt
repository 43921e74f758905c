/*
 * Picks an error description, preferring the optional holder's non-null result over the
 * fallback's, and looks up a map value only when both map and key are non-null.
 */
package app.payment3

internal class FallbackLookupLambda {
    fun lookup(fallback: DescriptionHolder, preferred: DescriptionHolder?): ErrorDescription? {
        return preferred?.description() ?: fallback.description()
    }

    fun findByKey(map: Map<String, String>?, key: String?): String? {
        return if (key != null && map != null) map[key] else null
    }
}
