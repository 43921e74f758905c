/*
 * Parcelable screen state holding the saved addresses to display; its string form prints as
 * Data(...).
 */
package app.addresses2

import android.os.Parcelable
import app.address3.SavedAddressUiModel
import kotlinx.parcelize.Parcelize

@Parcelize
data class AddressesLoaded(override val addresses: List<SavedAddressUiModel>) : AddressesState(), Parcelable {

    override fun toString() = "Data(addresses=$addresses)"
}
