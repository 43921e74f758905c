package app.delivery7

import app.user.model.UserAddress
import auth2.Token
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Function

/**
 * The step of [SavedAddressesProvider] over the stored token and the TIMESLOTS_OLD_API toggle:
 * signed out, there are no saved addresses; signed in, the user's addresses from the server, through
 * the delivery addresses with the old API on, else through the profile's addresses.
 */
class SavedAddressesStep(
    private val provider: SavedAddressesProvider,
    private val refresh: Boolean,
) : Function<Pair<Token, Boolean>, SingleSource<List<UserAddress>>> {

    override fun apply(input: Pair<Token, Boolean>): SingleSource<List<UserAddress>> {
        val (token, useOldApi) = input
        if (token.accessToken.isNullOrEmpty()) return Single.just(emptyList())
        return if (useOldApi) {
            provider.getSavedDeliveryAddressesUseCase.getDeliveryAddresses(null, refresh)
        } else {
            provider.getSavedAddressesUseCaseImpl.getAddresses(refresh)
        }
    }
}
