/*
 * Bundles a CardsFragmentRoot and a CardsListType for passing through a Parcel. Each is stored by
 * its enum name, root first and then type, and CREATOR reads them back in that order.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

data class CardsFragmentArguments(
    val cardsFragmentRoot: CardsFragmentRoot,
    val type: CardsListType,
) : Parcelable {

    /**
     * Lets callers give only the root; type then defaults to FIRST_IN_LIST.
     */
    constructor(cardsFragmentRoot: CardsFragmentRoot) : this(
        cardsFragmentRoot = cardsFragmentRoot,
        type = CardsListType.FIRST_IN_LIST,
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(cardsFragmentRoot.name)
        out.writeString(type.name)
    }

    override fun toString() = "CardsFragmentArguments(" +
            "cardsFragmentRoot=$cardsFragmentRoot, " +
            "type=$type" +
            ")"

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<CardsFragmentArguments> = object : Parcelable.Creator<CardsFragmentArguments> {
            override fun createFromParcel(parcel: Parcel): CardsFragmentArguments = run {
                CardsFragmentArguments(
                    cardsFragmentRoot = CardsFragmentRoot.valueOf(parcel.readString()!!),
                    type = CardsListType.valueOf(parcel.readString()!!),
                )
            }

            override fun newArray(size: Int): Array<CardsFragmentArguments?> = arrayOfNulls(size)
        }
    }

}
