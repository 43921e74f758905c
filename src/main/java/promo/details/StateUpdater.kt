/*
 * Side effects for the subscribe flow, chosen by mode. Mode 0 receives the subscription Disposable
 * and dispatches the captured state with a LOADING button. Any other mode receives the reloaded
 * coupon. It emits an activation message chosen by the captured loyalty type, then tracks a card
 * event built from the coupon's header, tag, preview barcode and the stored carousel name.
 */
package promo.details

import analytics.ImageLoader2
import app.card.CardState
import analytics3.AnalyticsEvent
import analytics3.AnalyticsFieldStore
import app.coupon.model.CouponButtonState
import app.coupon.model.CouponDetails
import app.coupon.model.CouponHeaderDetails
import app.coupon.model.CouponPreviewDetails
import app.coupon.model.CouponTagDetails
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import loyalty.LoyaltyType
import app.loyalty2.PromoSubscribeResult
import ru.av.domain.entities.exception.MappingException
import ru.av.vkusomania.R

class StateUpdater(private val viewModel: PromoDetailsViewModel, private val state: PromoData, private val mode: Int) : Consumer<Any> {
    override fun accept(o: Any) {
        when (mode) {
            0 -> {
                // dispatchLoadingState
                o as Disposable
                // The copy is built from the state captured when the flow was created, not from
                // the current store state.
                viewModel.store.dispatch(PromoData(state.data.copy(buttonState = CouponButtonState.LOADING)))
            }
            else -> {
                // dispatchPromoActivated
                val promoModel = o as CouponDetails
                // Coupon types and promo codes get different messages. Any other type throws
                // MappingException, which in a doAfterSuccess callback goes to
                // RxJavaPlugins.onError, not to the error consumer.
                val message = when (state.data.loyaltyType) {
                    LoyaltyType.COUPON_MANUAL, LoyaltyType.COUPON_AUTOMATIC, LoyaltyType.COUPON_PERSONAL -> R.string.coupon_activated
                    LoyaltyType.PROMO_CODE -> R.string.promo_code_activated
                    else -> throw MappingException(PromoSubscribeResult::class.java.simpleName, String::class.java.simpleName, "Unresolved promotion type: ${state.data.loyaltyType}.")
                }
                viewModel.effects.emit(ActivatedMessage(message))

                // Analytics fields come from the reloaded coupon, and missing items give empty
                // strings.
                val header = promoModel.couponItemDetails.filterIsInstance<CouponHeaderDetails>().firstOrNull()
                val headerText = header?.header.orEmpty()
                val subtitle = header?.textAboveHeader.orEmpty()
                val tag = promoModel.couponItemDetails.filterIsInstance<CouponTagDetails>().firstOrNull()
                val tagText = tag?.tag?.text.orEmpty()
                val preview = promoModel.couponItemDetails.filterIsInstance<CouponPreviewDetails>().firstOrNull()
                val barcodeText = preview?.barcode.orEmpty()
                // A carousel name that is absent or not a String becomes an empty string.
                val carouselName =
                    (AnalyticsFieldStore.get(AnalyticsEvent.CLICKED_PROMO_CAROUSEL_NAME) as? String).orEmpty()

                ImageLoader2.track(
                    CardState(promoModel.isSubscribed, headerText, tagText, subtitle, carouselName, barcodeText, 21)
                )
            }
        }
    }
}
