/*
 * Builds one analytics SapEvent at construction, and the constructor overload plus its variant
 * pick the event name and payload. setUserId stores a user id, and toEvent returns a copy of the
 * built event carrying whatever id was last set. That id is null if setUserId was never called.
 */
package app.tracking

import analytics.params.UserEvent
import analytics.sap.SapEvent
import analytics.sap.SapEventParams
import analytics.sap.SapItemsObject
import analytics.sap.SapPromotionObject
import app.cart.params.CardEntryParams

class UserEventSource : UserEvent {

    private val event: SapEvent
    /**
     * Stays null until setUserId is called.
     */
    private var userId: String? = null

    /**
     * Variant 2 gives the choose-shop event and any other value the choose-address event. The
     * second argument is not read.
     */
    constructor(variant: Int, unused: Int) {
        this.variant = variant
        event = when (variant) {
            2 -> SapEvent(
                eventName = EVENT_DELIVERY_CHOOSE_SHOP
            )

            else -> SapEvent(
                eventName = EVENT_DELIVERY_CHOOSE_ADDRESS
            )
        }
    }

    /**
     * Always stores variant 4 and records the banner name and type as a promotion.
     */
    constructor(bannerName: String, bannerType: String) {
        variant = 4
        event = SapEvent(
            eventName = EVENT_CB,
            promotion = SapPromotionObject(
                itemName = bannerName,
                creativeName = bannerType
            )
        )
    }

    /**
     * Always stores variant 5, and the item has no quantity.
     */
    constructor(itemId: String, price: Double) {
        variant = 5
        event = SapEvent(
            eventName = EVENT_OC,
            items = SapItemsObject(
                itemId = itemId,
                itemPrice = price,
                itemQuantity = null
            )
        )
    }

    /**
     * The code is sent as its decimal string, so 1234 becomes "1234".
     */
    constructor(code: Int) {
        variant = 3
        event = SapEvent(
            eventName = EVENT_AC,
            eventParams = SapEventParams(code.toString())
        )
    }

    /**
     * Only variant 8 gives a viewed event, and every other value gives delivered. The variant is
     * stored as passed.
     */
    constructor(trackingUrl: String, variant: Int) {
        this.variant = variant
        event = if (variant == 8) {
            SapEvent(
                eventName = EVENT_VIEWED,
                trackingUrl = trackingUrl
            )
        } else {
            SapEvent(
                eventName = EVENT_DELIVERED,
                trackingUrl = trackingUrl
            )
        }
    }

    /**
     * Variant 6 removes an item from the cart and any other value adds it. Both copy the same item
     * id, price and quantity.
     */
    constructor(cardEntryParams: CardEntryParams, variant: Int) {
        this.variant = variant
        event = when (variant) {
            6 -> SapEvent(
                eventName = EVENT_RFC,
                items = SapItemsObject(
                    itemId = cardEntryParams.itemId,
                    itemPrice = cardEntryParams.itemPrice,
                    itemQuantity = cardEntryParams.quantity
                )
            )

            else /* ADD */ -> SapEvent(
                eventName = EVENT_ATC,
                items = SapItemsObject(
                    itemId = cardEntryParams.itemId,
                    itemPrice = cardEntryParams.itemPrice,
                    itemQuantity = cardEntryParams.quantity
                )
            )
        }
    }

    /**
     * Stores the new id for every variant, and a null argument clears the stored id.
     */
    override fun setUserId(newUserId: String?) {
        userId = when (variant) {
            else -> newUserId
        }
    }

    /**
     * The result carries the id most recently set, so calling setUserId after toEvent does not
     * change events already returned.
     */
    override fun toEvent(): SapEvent =
        event.copy(userId = userId)

    fun getUserId(): String? =
        when (variant) {
            else -> userId
        }

    /**
     * Declared after the constructors, and each constructor assigns it exactly once.
     */
    private val variant: Int

    companion object {

        /**
         * Event names sent as eventName, one chosen per constructor and variant.
         */
        private const val EVENT_ATC = "add_to_cart"
        private const val EVENT_RFC = "remove_from_cart"
        private const val EVENT_OC = "open_card"
        private const val EVENT_AC = "authorization_code"
        private const val EVENT_DELIVERED = "delivered"
        private const val EVENT_CB = "click_banner"
        private const val EVENT_VIEWED = "viewed"

        private const val EVENT_DELIVERY_CHOOSE_ADDRESS = "delivery_choose_address"
        private const val EVENT_DELIVERY_CHOOSE_SHOP = "delivery_choose_shop"
    }
}
