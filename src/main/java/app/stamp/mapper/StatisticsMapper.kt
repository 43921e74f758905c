/*
 * Builds the address edit form state from a saved user address, turning a null apartment, porch,
 * floor or intercom into an empty string.
 */
package app.stamp.mapper

import address.edit.AddressEditState
import app.user.model.UserAddress

object StatisticsMapper {
    fun toUiModel(source: UserAddress): AddressEditState {
        // A null isPrivateHouse counts as false, so the extra input fields are shown; only true
        // hides them.
        return AddressEditState(
            title = source.addressFirstLine,
            apartment = source.apartmentOffice.orEmpty(),
            porch = source.porch.orEmpty(),
            floor = source.floor.orEmpty(),
            intercom = source.intercom.orEmpty(),
            isInputFieldsVisible = !(source.isPrivateHouse ?: false),
            isPrivateHouse = source.isPrivateHouse ?: false,
            payload = source,
            formattedAddress = source.formattedAddress,
            components = source.addressComponents,
            commentToAddress = source.commentToAddress
        )
    }
}
