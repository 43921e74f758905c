package app.checkout.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import location.Coordinates

/**
 * The checkout's delivery address row: the address and date lines, the private-house switch and the
 * apartment, entrance, floor and intercom fields; [isValid] tells whether the order may go with it.
 */
@Parcelize
data class DeliveryAddressUiModel(
    val id: String?,
    val addressLine: String?,
    val dateLine: String?,
    val isPrivateProperty: Boolean,
    val apartment: TextInputUiModel,
    val entrance: TextInputUiModel,
    val floor: TextInputUiModel,
    val intercom: TextInputUiModel,
    val isValid: Boolean,
    val deliveryType: DeliveryType,
    val location: Coordinates?,
) : UiModelBase(), Parcelable {

    /** One address row per checkout list. */
    override val diffKey: Any
        get() = DeliveryAddressUiModel::class.java.simpleName
}
