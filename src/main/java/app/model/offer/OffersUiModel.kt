/*
 * Holds the ordered list of offer tabs and carries it across a Parcel. Equality and hash depend
 * only on that list, so two models are equal when their tabs are equal element by element.
 */
package app.model.offer

import android.os.Parcel
import android.os.Parcelable

class OffersUiModel(val tabs: List<AbstractOfferTab>) :
    Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffersUiModel) return false

        if (tabs != other.tabs) return false

        return true
    }

    override fun hashCode(): Int = tabs.hashCode()

    override fun toString(): String = "OffersFragmentUiModel(tabs=$tabs)"

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int,
    ) {
        // The count is written first because the creator rebuilds the list with List(readInt())
        // and needs to know how many tabs to read back.
        parcel.writeInt(tabs.size)
        for (tab in tabs) {
            parcel.writeParcelable(tab, flags)
        }
    }

    companion object {
        /**
         * Each tab is read with this class's class loader, and the !! makes a null tab fail at
         * once.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<OffersUiModel> = object : Parcelable.Creator<OffersUiModel> {
            // Reads as the shared OfferParcelCreator's branch 2 does (that creator waits for the onboarding models).
            override fun createFromParcel(parcel: Parcel) = OffersUiModel(
                List(parcel.readInt()) { parcel.readParcelable<AbstractOfferTab>(OffersUiModel::class.java.classLoader)!! },
            )

            override fun newArray(size: Int) = arrayOfNulls<OffersUiModel>(size)
        }
    }

}
