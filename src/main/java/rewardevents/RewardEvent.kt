/*
 * Builds the loyalty screens' analytics events: each constructor fixes a parameter set and a
 * numeric type, and the event name is looked up from that type on every read. NewsEvent does the
 * same for news cards, with a two-way choice of name.
 */
package rewardevents

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/** The loyalty screens' analytics events that RewardWrapper wraps; [type] names the event. */
class RewardEvent private constructor(private val type: Int, vararg values: Pair<String, Any?>) : AnalyticsEvent {

    override val eventName: String get() = name
    /**
     * Built once, at construction, in the order the pairs were passed; addParam takes the value
     * first and the key second.
     */
    override val params = EventParams().apply { values.forEach { (key, value) -> addParam(value, key) } }

    /**
     * Any type not listed falls to the else branch: type 3, for example, reads as
     * roulette_description_expanded.
     */
    val name: String
        get() = when (type) {
            7 -> "stamps_widget_clicked"
            11 -> "show_all_clicked"
            12 -> "widget_clicked"
            15 -> "punch_card_warning_shown"
            17 -> "card_item_clicked"
            10 -> "offers_carousel_swipe"
            13 -> "punch_card_clicked"
            14 -> "punch_card_progress"
            4 -> "promo_clicked"
            5 -> "promo_shown"
            19 -> "first_launch"
            23 -> "items_count_changed"
            24 -> "items_count_limit"
            18 -> "onboarding_finished"
            20 -> "notifications_permission"
            22 -> "location_permission"
            else -> "roulette_description_expanded"
        }

    /**
     * Sends no parameters, only the name.
     */
    constructor(type: Int) : this(type, *emptyArray())

    constructor(value: String, type: Int) : this(type, "value" to value)

    constructor(count: Int, type: Int) : this(type, "count" to count)

    constructor(flag: Boolean, type: Int) : this(type, "flag" to flag)

    /**
     * The keys are fixed, so first is always sent as entryPoint and second as title, whatever the
     * type.
     */
    constructor(first: String, second: String, count: Int, type: Int) :
        this(type, "entryPoint" to first, "title" to second, "position" to count)

    /**
     * Always type 4, so the name is promo_clicked; a null promoId or subtitle is passed on as it
     * is.
     */
    constructor(entryPoint: String, position: Int, promoId: String?, promoTitle: String, promoSubtitle: String?) :
        this(4, "entryPoint" to entryPoint, "position" to position, "promoId" to promoId, "title" to promoTitle, "subtitle" to promoSubtitle)

    constructor(entryPoint: String?, promoTitle: String, promoId: String?) :
        this(5, "entryPoint" to entryPoint, "title" to promoTitle, "promoId" to promoId)
}

/** A news card's event: 3 a tap, 4 a show. */
class NewsEvent(entryPoint: String, type: Int, title: String, subtitle: String, newsId: String) : AnalyticsEvent {
    /**
     * Only type 4 gives news_shown; any other type, 3 included, gives news_clicked.
     */
    val name = if (type == 4) "news_shown" else "news_clicked"
    override val eventName: String get() = name
    override val params = EventParams().apply {
        addParam(entryPoint, "entryPoint")
        addParam(title, "title")
        addParam(subtitle, "subtitle")
        addParam(newsId, "newsId")
    }
}
