package app.addresses

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the address book shows: its addresses, that it has none, that they are loaded, or that loading failed. */
sealed class AddressListState : Parcelable

@Parcelize
object AddressesEmpty : AddressListState()

@Parcelize
object AddressesLoaded : AddressListState()

@Parcelize
object AddressesError : AddressListState()
