/*
 * Delivery is a SelectionMode variant holding two flags and an optional PostponedProductInfo,
 * packed into a Parcel as plain ints followed by the nested info. The writer and CREATOR stay in
 * lockstep: two boolean ints, a presence flag, then the info's own two strings only when that flag
 * is 1.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator

data class Delivery(
    override val clearPostponedProductAction: Boolean = true,
    override val launchPostponedNavigationOnCancel: Boolean = false,
    override val postponedProductInfo: PostponedProductInfo? = null,
) : SelectionMode() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Booleans travel as 1 or 0 ints, and the reader treats any nonzero value as true.
        dest.writeInt(if (clearPostponedProductAction) 1 else 0)
        dest.writeInt(if (launchPostponedNavigationOnCancel) 1 else 0)

        if (postponedProductInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            postponedProductInfo.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            Delivery(
                clearPostponedProductAction = parcel.readInt() != 0,
                launchPostponedNavigationOnCancel = parcel.readInt() != 0,

                postponedProductInfo = parcel.readInt().let { isPostponedProductInfoAvailable ->
                    if (isPostponedProductInfoAvailable != 0) {
                        PostponedProductInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                },
            )
        }
    }
}
