package app.profile.usecase

import api.CustomerAddressApi
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Completable

/** Mode 0 saves a new address for the user's phone, mode 1 makes an address the default one. */
class ProfileAddressUseCase(private val api: CustomerAddressApi, private val mode: Int) {

    fun create(address: UserAddress, phone: String): Completable = api.createAddress(
        address.formattedAddress, address.coordinates.latitude, address.coordinates.longitude,
        address.country?.isoCode ?: "RU", address.addressFirstLine, phone, address.district, address.town,
    )

    fun setDefault(id: String): Completable = api.setDefaultAddress(id)
}

/** Saves the changes of an address the user edited. */
class UpdateProfileAddressUseCase(private val api: CustomerAddressApi) {
    fun execute(address: UserAddress, phone: String): Completable = with(address) {
        api.updateAddress(
            id, formattedAddress, coordinates.latitude, coordinates.longitude, country?.isoCode ?: "RU", phone,
            apartmentOffice, porch, intercom, isPrivateHouse, commentToAddress, null, isDefault, addressFirstLine, floor, district, town,
        )
    }
}

/** Removes an address from the user's address book. */
class DeleteProfileAddressUseCase(private val api: CustomerAddressApi) {
    fun execute(id: String): Completable = api.deleteAddress(id)
}
