package app.addresses2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The saved addresses screen's state: nothing yet, or the addresses loaded. */
abstract class AddressesState : Parcelable

/** Before the saved addresses have come. */
@Parcelize
object InitialAddressesState : AddressesState()
