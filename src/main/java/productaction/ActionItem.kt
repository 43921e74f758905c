/*
 * Wraps one of three analytics event classes, chosen by which constructor is called, and records
 * in eventType which one it built. getProductId and getTarget cast the delegate back by eventType.
 * Types 0 and 1 read OpenedAnalyticsEvent, types 2, 3 and 4 read EventsAnalyticsEvent, and every
 * other value reads Events2AnalyticsEvent.
 */
package productaction

import analytics.events.AnalyticsEvent as EventsAnalyticsEvent
import analytics.params.AnalyticsEvent
import analytics.params.EventParams
import analytics.events2.AnalyticsEvent as Events2AnalyticsEvent
import analytics4.OpenedAnalyticsEvent
import app.analytics.events.ProductOpening
import app.analytics.events.ActionResult
import events2.WarningOption
import events2.StampWarningOption
import events2.ShowHideAction
import order.OrderStatus

class ActionItem : AnalyticsEvent {

    // тип делегата определяется значением eventType
    val delegate: AnalyticsEvent
    val eventType: Int
    /**
     * Set only by the confirm-button constructor; stays null for every other constructor.
     */
    var warningOptions: List<*>? = null

    /** Открытие товара: в событие передаётся способ открытия. */
    constructor(productId: String, openingOption: ProductFilterType) {
        eventType = 0
        // Maps by enum ordinal: 0 to REPLACE, 1 to DOT, 2 to SWIPE, 3 to PRODUCT_CARD_OPTION. Any
        // higher ordinal throws NoWhenBranchMatchedException.
        val opening = when (openingOption.ordinal) {
            0 ->
                ProductOpening.REPLACE

            1 ->
                ProductOpening.DOT

            2 ->
                ProductOpening.SWIPE

            3 ->
                ProductOpening.PRODUCT_CARD_OPTION

            else ->
                throw NoWhenBranchMatchedException()
        }
        // The third argument is 0 here and 1 in the order constructor.
        delegate = OpenedAnalyticsEvent(productId, opening.value, 0)
    }

    /**
     * Gives eventType 5, which routes both getters to the Events2AnalyticsEvent branch.
     */
    constructor(productId: String, eventName: String?) {
        eventType = 5
        delegate = Events2AnalyticsEvent(productId, eventName)
    }

    /** Событие по заказу с его статусом. */
    constructor(orderId: String, status: OrderStatus) {
        eventType = 1
        // The status enters the event as its toString() text.
        delegate = OpenedAnalyticsEvent(orderId, status.toString(), 1)
    }

    /** Событие с кнопкой подтверждения и списком предупреждений. */
    constructor(itemType: Int, confirmButtonText: String, warningOptions: List<*>) {
        // eventType takes itemType unchanged, so the caller's value decides which branch the
        // getters read.
        eventType = itemType
        this.warningOptions = warningOptions
        // With itemType 3 the elements are cast to StampWarningOption and code 16 is used;
        // otherwise they are cast to WarningOption and code 13 is used. Elements of the other enum
        // throw ClassCastException. Each element becomes "products_not_available", so two options
        // produce that string twice.
        if (itemType != 3) {
            val paramWarningStrings = warningOptions.map { option ->
                when (option as WarningOption) {
                    WarningOption.PRODUCTS_NOT_AVAILABLE
                    -> "products_not_available"
                }
            }
            delegate = EventsAnalyticsEvent(13, confirmButtonText, paramWarningStrings)
        } else {
            val paramWarningStrings = warningOptions.map { option ->
                when (option as StampWarningOption) {
                    StampWarningOption.PRODUCTS_NOT_AVAILABLE
                    -> "products_not_available"
                }
            }
            delegate = EventsAnalyticsEvent(16, confirmButtonText, paramWarningStrings)
        }
    }

    /** Событие показа или скрытия по имени. */
    constructor(name: String, action: ShowHideAction) {
        eventType = 4
        // Ordinal 0 maps to SHOW and 1 to HIDE; any other ordinal throws
        // NoWhenBranchMatchedException.
        val result = when (action.ordinal) {
            0 ->
                ActionResult.SHOW

            1 ->
                ActionResult.HIDE

            else ->
                throw NoWhenBranchMatchedException()
        }
        // Gives eventType 4, so the getters read this delegate as EventsAnalyticsEvent.
        delegate = EventsAnalyticsEvent(name, result.value, 17)
    }

    override fun getProductId(): String {
        return when (eventType) {
            0, 1 -> (delegate as OpenedAnalyticsEvent).objectId
            2, 3, 4 ->
                (delegate as EventsAnalyticsEvent).objectId
            else -> (delegate as Events2AnalyticsEvent).objectId
        }
    }

    override fun getTarget(): EventParams {
        return when (eventType) {
            0, 1 -> (delegate as OpenedAnalyticsEvent).target
            2, 3, 4
                -> (delegate as EventsAnalyticsEvent).target
            else -> (delegate as Events2AnalyticsEvent).target
        }
    }

}
