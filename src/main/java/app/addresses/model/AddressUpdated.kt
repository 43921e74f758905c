package app.addresses.model

import com.google.crypto.tink.internal.t_2
import app.user.model.UserAddress

/**
 * Carries the edited address; as a data class, equality compares that address.
 */
data class AddressUpdated(val address: UserAddress) : t_2()
