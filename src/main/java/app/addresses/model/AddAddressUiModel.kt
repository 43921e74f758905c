package app.addresses.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The address book's add button (a list row or the button under the list). */
@Parcelize
object AddAddressUiModel : Parcelable
