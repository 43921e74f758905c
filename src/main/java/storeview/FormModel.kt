package storeview

import android.os.Parcelable
import address.Region
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import location.Coordinates

/**
 * The store card's model (the store locator's rows and its selected-store view), as
 * app.switchmap.order.StoreUiModelMapper fills it from a Store.
 */
@Parcelize
data class FormModel(
    val title: String?,
    val address: String?,
    val phone: String?,
    val workTime: String?,
    val paymentMethods: Double?,
    val isTerminal: Boolean,
    // The store's features, each mapped by the feature mapper (StoreFeatureUiModel rows).
    val features: List<@RawValue Any?>?,
    val location: Coordinates?,
    val region: Region,
    val shopIndex: String,
    val isPaymentButtonsVisible: Boolean,
    val additionalInfo: String?,
    val displayName: String,
    val isPaymentAvailable: Boolean
) : Parcelable
