package promo.details

import androidx.annotation.StringRes

/** The coupon or promo code was activated; the screen shows [stringResId] in a snackbar. */
data class ActivatedMessage(@StringRes val stringResId: Int) : PromoAction()

/** The effects the coupon details view model sends. */
typealias PromoEffect = PromoAction
