/*
 * Parcelable list item holding a title, text and validity flag.
 */
package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class WeightNotificationUiModel(
    val title: String,
    val text: String,
    val isValid: Boolean
): UiModelBase(), Parcelable {

    /**
     * Class-name key: all instances match as one item.
     */
    override val diffKey: Any
        get() = WeightNotificationUiModel::class.java.simpleName
}
