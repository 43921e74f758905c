package favorites.action

import analytics4.OpenedAnalyticsEvent
import app.analytics.events.ProductOpening
import productaction.ActionKind

/** Открытие товара: в событие передаётся способ открытия (ActionItem's product-opening branch). */
fun productOpenedEvent(productId: String, openingOption: ActionKind): OpenedAnalyticsEvent {
    // The opening is chosen by ordinal, so reordering ActionKind changes the reported
    // opening. An ordinal above 3 throws.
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
    return OpenedAnalyticsEvent(productId, opening.value, 0)
}
