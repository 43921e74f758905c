package analytics.product

import analytics.params.AnalyticsEvent
import analytics.params.EventParams

/**
 * A tap on the product details screen, tracked with the product's code: [kind] 2 is "write a review",
 * 6 "all reviews" (the view model's two uses).
 */
class ScreenPurchased(productCode: Int, kind: Int) : AnalyticsEvent {

    override val eventName: String = if (kind == 2) "product_review_create_click" else "product_reviews_all_click"

    override val params: EventParams = EventParams().apply { addParam(productCode, "productCode") }
}
