package analytics.events2

import analytics.params.EventParams
import app.analytics.events.CardOwnerType
import analytics.params.AnalyticsEvent as TrackableEvent

/**
 * The loyalty card's and the promo carousels' analytics events (CardState's kinds 13, 19, 20 and
 * 26 to 29). Constructors that take a type code choose one of the events sharing that shape.
 */
class AnalyticsEvent : TrackableEvent {

    override val eventName: String
    override val params: EventParams

    /** Type 1: a status item of the loyalty card tapped on [screenName]; any other: the card opened there. */
    constructor(screenName: String, type: Int) {
        eventName = if (type == 1) "loyalty_status_item_click" else "loyalty_card_click"
        params = EventParams().apply { addParam(screenName, "screenName") }
    }

    /** Type 5: a favourite product picked at [position]; any other: a carousel slide picked. */
    constructor(title: String, position: Int, type: Int) {
        eventName = if (type == 5) "favorite_product_select" else "carousel_item_select"
        params = EventParams().apply {
            addParam(title, "title")
            addParam(position, "position")
        }
    }

    /** A product added to (or removed from) the favourites from [entryPoint]. */
    constructor(entryPoint: String, title: String, added: Boolean) {
        eventName = "favorite_product_subscribe"
        params = EventParams().apply {
            addParam(entryPoint, "entryPoint")
            addParam(title, "title")
            addParam(added, "added")
        }
    }

    /** A benefit's deep link opened; the level and the link text may be missing. */
    constructor(name: String, cardLevel: String?, deeplinkText: String?, tag: String, deeplink: String) {
        eventName = "benefit_deeplink_open"
        params = EventParams().apply {
            addParam(name, "name")
            addParam(cardLevel, "cardLevel")
            addParam(deeplinkText, "deeplinkText")
            addParam(tag, "tag")
            addParam(deeplink, "deeplink")
        }
    }

    /** A loyalty card opened on [screenName], with its balance and the cart's discount. */
    constructor(
        bonusBalance: String,
        cardType: CardOwnerType,
        cartItemCount: Int,
        discountCart: Double?,
        discountCartNumber: Int?,
        screenName: String,
    ) {
        eventName = "loyalty_card_open"
        params = EventParams().apply {
            addParam(bonusBalance, "bonusBalance")
            addParam(cardType.value, "cardType")
            addParam(cartItemCount, "cartItemCount")
            addParam(discountCart, "discountCart")
            addParam(discountCartNumber, "discountCartNumber")
            addParam(screenName, "screenName")
        }
    }
}
