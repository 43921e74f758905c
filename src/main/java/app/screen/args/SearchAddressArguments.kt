package app.screen.args

import android.os.Parcelable

/** What the address search screen opens with: a typed address, or a store's regions. */
sealed class SearchAddressArguments : Parcelable {
    abstract val currentAddress: String?
}
