package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The checkout's order features row: the names of the features applied to the order. */
@Parcelize
data class OrderFeaturesUiModel(
    val appliedOrderFeatureNames: List<String>,
    val isValid: Boolean,
) : UiModelBase(), Parcelable {

    override val diffKey: Any
        get() = OrderFeaturesUiModel::class.java.simpleName
}
