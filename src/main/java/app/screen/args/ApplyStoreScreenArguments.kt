/*
 * Moves a Store and an optional PostponedProductInfo through a Parcel. writeToParcel and CREATOR
 * must keep the same field order, because a Parcel holds no field names.
 */
package app.screen.args

import android.os.Parcel
import app.parcelable.ParcelableCreator
import android.os.Parcelable
import app.store.Store

data class ApplyStoreScreenArguments(
    val store: Store,
    val postponedProductInfo: PostponedProductInfo?,
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(store)

        // A 0 or 1 int marks whether the nested info follows, so the reader knows whether more
        // fields come next.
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
            ApplyStoreScreenArguments(
                store = parcel.readSerializable() as Store,

                postponedProductInfo = parcel.readInt().let { isPostponedProductInfoAvailable ->
                    if (isPostponedProductInfoAvailable != 0) {
                        // Reads the nested fields inline from the same parcel, matching the direct
                        // writeToParcel call above, with no class name written first.
                        PostponedProductInfo.CREATOR.createFromParcel(parcel)
                    } else {
                        null
                    }
                },
            )
        }
    }
}
