package app.profileaddresses

import app.pickup.UserProfileRepository
import app.user.model.UserAddress
import io.reactivex.rxjava3.core.Single

/** The signed-in user's saved addresses, as the address book lists them (the server's customers/current family), kept in the profile's repository as the other screens read them. */
class GetProfileAddressesUseCase(private val repository: UserProfileRepository) {

    fun execute(): Single<List<UserAddress>> = repository.loadUserSource(true)
}
