package app.profileaddresses

import api.CustomerAddressApi
import app.mapping6.UserAddressDeliveryNetworkMapper
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Single

/** The signed-in user's saved addresses, as the address book lists them (the server's customers/current family). */
class GetProfileAddressesUseCase(private val api: CustomerAddressApi) {

    fun execute(): Single<List<UserAddress>> = api.getAddresses().map { response -> UserAddressDeliveryNetworkMapper.map(response) }
}
