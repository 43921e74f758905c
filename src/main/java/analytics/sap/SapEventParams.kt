/*
 * Pairs a nullable event context with optional content, which defaults to null.
 */
package analytics.sap

data class SapEventParams(
        val eventContext: String?,
        val eventContent: String? = null
)
