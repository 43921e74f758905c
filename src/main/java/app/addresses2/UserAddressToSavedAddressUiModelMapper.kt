package app.addresses2

import android.content.Context
import app.address3.SavedAddressUiModel
import app.user.model.UserAddress
import ru.av.vkusomania.R

/**
 * A saved address as the saved addresses list shows it (the merged DispatchLambda's case 3, moved
 * here): its full address, the apartment, entrance, floor and intercom joined below it, and checked
 * when it is the address the screen was opened with.
 */
class UserAddressToSavedAddressUiModelMapper(
    private val context: Context,
    private val selectedAddressId: String?,
) {

    fun map(userAddress: UserAddress): SavedAddressUiModel {
        // Null or blank parts are dropped before joining. If every part is missing the result is
        // an empty string.
        val details = listOfNotNull(
            userAddress.apartmentOffice?.takeIf { it.isNotBlank() }
                ?.let { context.getString(R.string.saved_addresses_apartment_pattern, it) },
            userAddress.porch?.takeIf { it.isNotBlank() }
                ?.let { context.getString(R.string.saved_addresses_porch_pattern, it) },
            userAddress.floor?.takeIf { it.isNotBlank() }
                ?.let { context.getString(R.string.saved_addresses_floor_pattern, it) },
            userAddress.intercom?.takeIf { it.isNotBlank() }
                ?.let { context.getString(R.string.saved_addresses_intercom_pattern, it) },
        ).joinToString(", ")
        return SavedAddressUiModel(
            userAddress.id,
            userAddress.formattedAddress,
            details,
            userAddress.id == selectedAddressId,
            userAddress
        )
    }
}
