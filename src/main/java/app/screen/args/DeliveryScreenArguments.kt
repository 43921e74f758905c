/*
 * Packs the arguments of a delivery screen into a Parcel. It writes a saved-addresses flag, an
 * optional PostponedProductInfo behind a 0/1 presence marker, and an optional entry point. CREATOR
 * reads the same values back in the same order to rebuild the object.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import ml.DeliveryEntryPoint

data class DeliveryScreenArguments(
    val launchSavedAddresses: Boolean = false,
    val postponedProductInfo: PostponedProductInfo?,
    val entryPoint: DeliveryEntryPoint? = null,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (launchSavedAddresses) 1 else 0)

        if (postponedProductInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            postponedProductInfo.writeToParcel(dest, flags)
        }
        // writeParcelable stores the entry point's class name before its data, which is why the
        // reader supplies a class loader. A null entry point is written as a null marker and read
        // back as null.
        dest.writeParcelable(entryPoint, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR = ParcelableCreator.create { parcel ->
            DeliveryScreenArguments(
                launchSavedAddresses = parcel.readInt() != 0,

                postponedProductInfo = parcel.readInt().let { isPostponedProductInfoAvailable ->
                    if (isPostponedProductInfoAvailable != 0) {
                        PostponedProductInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                },

                entryPoint = parcel.readParcelable(DeliveryEntryPoint::class.java.classLoader)
            )
        }
    }
}
