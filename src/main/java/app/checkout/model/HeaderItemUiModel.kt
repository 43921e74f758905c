package app.checkout.model

import android.os.Parcelable
import androidx.annotation.StringRes
import kotlinx.parcelize.Parcelize

/** A section title of the checkout list. */
@Parcelize
data class HeaderItemUiModel(
    @StringRes val titleStringId: Int,
    val disableBottomMargin: Boolean,
) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = titleStringId
}
