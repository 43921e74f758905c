/*
 * Parcelable value describing one payment method for display: its id, code, name and optional
 * token, optional resource ids for icons and warnings, optional saved tokens, offline and selected
 * flags, and its type.
 */
package app.payment2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentMethodUiModel(
    val id: Int,
    val paymentCode: String,
    val tokenId: String?,
    val name: String,
    val iconResId: Int?,
    val alertButtonIcon: Int?,
    val warningResId: Int?,
    val warningIconResId: Int?,
    val savedTokens: List<PaymentToken>?,
    val isOfflinePayment: Boolean,
    val isSelected: Boolean,
    val type: PaymentMethodType,
) : Parcelable
