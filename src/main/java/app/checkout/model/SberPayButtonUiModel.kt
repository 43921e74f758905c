package app.checkout.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The checkout's SberPay button, shown while SberPay is the chosen payment, with its label. */
@Parcelize
data class SberPayButtonUiModel(@StringRes val buttonLabel: Int) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = SberPayButtonUiModel::class.java.simpleName
}
