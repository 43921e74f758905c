/*
 * Holds the loaded order feature rows and whether saving is enabled, and parcels them as a count,
 * each row, then a 0/1 flag.
 */
package app.dispatch3

import android.os.Parcel
import android.os.Parcelable
import app.util.CodecUtils

data class OrderFeaturesState(
    val orderFeatures: List<Parcelable>,
    val isSaveButtonEnabled: Boolean,
) : QuestionnairePresenter() {

    override fun describeContents(): Int = 0

    override fun toString(): String =
        "Data(orderFeatures=$orderFeatures, isSaveButtonEnabled=$isSaveButtonEnabled)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // CREATOR reads an int count first and then that many parcelables, so this helper has to
        // lead with the list size before the rows.
        val iterator = CodecUtils.writeListSizeAndIterator(orderFeatures, out)
        while (iterator.hasNext()) {
            out.writeParcelable(iterator.next() as Parcelable?, flags)
        }
        // Stored as 1 or 0; CREATOR treats any nonzero int as true.
        out.writeInt(if (isSaveButtonEnabled) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderFeaturesState> = app.parcelable.ParcelableCreator.create { parcel ->
            // The shared creator's type 4, moved here.
            OrderFeaturesState(List(parcel.readInt()) { parcel.readParcelable<Parcelable>(OrderFeaturesState::class.java.classLoader)!! }, parcel.readInt() != 0)
        }
    }
}
