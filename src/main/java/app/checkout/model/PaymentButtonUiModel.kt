package app.checkout.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** The checkout's pay button: a warning above it, its label, and whether it is enabled, busy or shown. */
@Parcelize
data class PaymentButtonUiModel(
    val warningText: String?,
    @StringRes val buttonTextResId: Int,
    val isEnabled: Boolean,
    val isLoading: Boolean,
    val isVisible: Boolean,
) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = PaymentButtonUiModel::class.java.simpleName
}
