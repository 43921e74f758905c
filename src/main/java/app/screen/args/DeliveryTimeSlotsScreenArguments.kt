/*
 * Parcels the arguments of a time slot screen: a Java-serialized address, two boolean flags as 1/0
 * ints, and an optional PostponedProductInfo behind a presence flag. CREATOR reads each value in
 * the order written.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import app.user.model.UserAddress

data class DeliveryTimeSlotsScreenArguments(
    val userAddress: UserAddress,
    val isSameAddress: Boolean,
    val selectCurrentTimesSlot: Boolean,
    val postponedProductInfo: PostponedProductInfo?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // CREATOR casts the read value to a non-null UserAddress, so a null address here would
        // make reading fail.
        dest.writeSerializable(userAddress)
        dest.writeInt(if (isSameAddress) 1 else 0)
        dest.writeInt(if (selectCurrentTimesSlot) 1 else 0)

        // With no info, only the 0 is written; with info, 1 is followed by its product code and
        // condition strings.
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
            DeliveryTimeSlotsScreenArguments(
                userAddress = parcel.readSerializable() as UserAddress,
                isSameAddress = parcel.readInt() != 0,
                selectCurrentTimesSlot = parcel.readInt() != 0,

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
