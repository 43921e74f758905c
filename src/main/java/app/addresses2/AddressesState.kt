package app.addresses2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The saved addresses screen's state: nothing yet, or the addresses loaded. */
abstract class AddressesState : Parcelable {
    /** The rows the list shows: none until the addresses have come. */
    open val addresses: List<app.address3.SavedAddressUiModel> get() = emptyList()
}

/** Before the saved addresses have come. */
@Parcelize
object InitialAddressesState : AddressesState()

/** The user has no saved addresses. */
@Parcelize
object EmptyAddresses : AddressesState()
