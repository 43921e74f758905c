/*
 * Pickup is the SelectionMode variant that adds an optional shop location to the two flags and
 * postponed product info it shares with Delivery. Its parcel layout follows Delivery's field for
 * field and then appends the location. CREATOR must read that extra value last.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import location.Coordinates

data class Pickup(
    override val clearPostponedProductAction: Boolean = true,
    override val launchPostponedNavigationOnCancel: Boolean = false,
    override val postponedProductInfo: PostponedProductInfo? = null,
    val selectedShopLocation: Coordinates? = null,
) : SelectionMode() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (clearPostponedProductAction) 1 else 0)
        dest.writeInt(if (launchPostponedNavigationOnCancel) 1 else 0)

        // The 0/1 flag tells CREATOR whether to call PostponedProductInfo.CREATOR before reading
        // the location.
        if (postponedProductInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            postponedProductInfo.writeToParcel(dest, flags)
        }

        // A null location is still written. readSerializable then returns null, and the nullable
        // cast in CREATOR accepts it, so no presence flag is needed.
        dest.writeSerializable(selectedShopLocation)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            Pickup(
                clearPostponedProductAction = parcel.readInt() != 0,
                launchPostponedNavigationOnCancel = parcel.readInt() != 0,

                postponedProductInfo = parcel.readInt().let { isPostponedProductInfoAvailable ->
                    if (isPostponedProductInfoAvailable != 0) {
                        PostponedProductInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                },

                selectedShopLocation = parcel.readSerializable() as Coordinates?,
            )
        }
    }
}
