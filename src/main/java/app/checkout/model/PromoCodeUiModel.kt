package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The checkout's promo code row: the code typed or applied, its status, the server's refusal and
 * whether the checkout may go on with it.
 */
@Parcelize
data class PromoCodeUiModel(
    val code: String,
    val state: PromoCodeStatus,
    val error: String? = null,
    val isValid: Boolean = true,
) : UiModelBase(), Parcelable {

    /** One promo code row per checkout list. */
    override val diffKey: Any
        get() = PromoCodeUiModel::class.java.simpleName
}
