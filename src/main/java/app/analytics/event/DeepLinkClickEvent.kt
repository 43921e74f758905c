/*
 * Builds the deeplink_opened analytics event. At construction it puts the section value, link,
 * title and index into a new EventParams. content_id is added only when contentId is non-null,
 * while an empty title and index are still sent as empty strings.
 */
package app.analytics.event

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

data class DeepLinkClickEvent(
    val contentType: ClickSection,
    val deepLink: String,
    val contentId: String? = null,
    val title: String = "",
    val contentIndex: String = ""
) : AnalyticsEvent {

    override val eventName = "deeplink_opened"
    override val params: EventParams

    init {
        params = EventParams().apply {
            val p = mutableMapOf<String, Any>(
                "content_type" to contentType.value,
                "deeplink" to deepLink,
                "title_name" to title,
                "content_index" to contentIndex
            )
            contentId?.let { p["content_id"] = contentId }
            addParams(p)
        }
    }
}
