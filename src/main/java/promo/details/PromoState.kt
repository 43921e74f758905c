package promo.details

import app.store3.StateParcelable
import kotlinx.parcelize.Parcelize

/** What the coupon details screen shows: the spinner, the empty stub after a failed load, or the coupon ([PromoData]). */
sealed class PromoState : StateParcelable

/** The details are loading: only the spinner shows. */
@Parcelize
object ProgressState : PromoState()

/** The details could not be loaded: the empty stub shows. */
@Parcelize
object LoadingState : PromoState()
