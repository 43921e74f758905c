/*
 * Parcelable screen state holding the theme value and the address list status.
 */
package app.addresses

import kotlinx.parcelize.Parcelize
import app.store3.StateParcelable

@Parcelize
data class MyAddressesFragmentState(
    val theme: Int,
    val status: AddressListState
) : StateParcelable
