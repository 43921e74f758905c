package app.savedaddress

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The saved addresses screen's arguments: the address text it opens with, whether the address is the
 * one the store locator keeps, and whether the screen opens at full size.
 */
@Parcelize
data class SavedAddressScreenArguments(
    val description: String?,
    val storeLocatorStoredAddress: Boolean,
    val openFullSize: Boolean,
) : Parcelable
