package app.checkout.model

import android.os.Parcelable
import app.payment2.PaymentInfoUiModel
import kotlinx.parcelize.Parcelize

/** The checkout's payment methods row: the methods offered, the one checked, and whether others may be used. */
@Parcelize
data class PaymentMethodListUiModel(val paymentInfo: PaymentInfoUiModel) : UiModelBase(), Parcelable {
    override val diffKey: Any
        get() = PaymentMethodListUiModel::class.java.simpleName
}
