package app.api.profile

import api.CustomerAddressApi
import api.ProfileApi

/**
 * Bundles the profile and customer address APIs behind the ProfileNetworkApi type.
 */
class ProfileCustomersApis(
    val profileApi: ProfileApi,
    val customersApi: CustomerAddressApi
) : ProfileNetworkApi
