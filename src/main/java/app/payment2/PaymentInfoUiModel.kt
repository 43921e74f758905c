/*
 * Parcelable payment screen state: the method models plus flags for special orders and for other
 * methods being enabled or visible.
 */
package app.payment2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class PaymentInfoUiModel(
    val paymentMethodUiModel: List<PaymentMethodUiModel>,
    val isSpecialOrder: Boolean,
    val isEnabledOtherPaymentsMethods: Boolean,
    val isVisibleOtherPaymentMethods: Boolean,
) : Parcelable
