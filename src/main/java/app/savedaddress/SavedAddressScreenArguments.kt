package app.savedaddress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The saved addresses screen's arguments: the id of the address it opens with checked (if any), and
 * whether it shows its add-address and back buttons (the delivery screen opens it with both; the
 * delivery map, as a bottom sheet, with neither).
 */
@Parcelize
data class SavedAddressScreenArguments(
    val description: String?,
    val showAddAddressOption: Boolean,
    val showBackNavigation: Boolean,
) : Parcelable
