/*
 * A Parcelable value holding stamp availability, a stamp count and a price model. writeToParcel
 * and CREATOR must keep the same field order, because the parcel holds values only by position.
 */
package stamps

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel

data class StampsAvailability(
    val isAvailable: Boolean,
    val stampsAmount: Int,
    val priceUiModel: PriceUiModel,
) : StampPriceModel() {

    override fun describeContents(): Int = 0

    /**
     * Writes availability, amount and price in that order; changing it breaks createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Parcel has no boolean write here, so true is stored as 1 and false as 0, then read back
        // as any non-zero value.
        out.writeInt(if (isAvailable) 1 else 0)
        out.writeInt(stampsAmount)
        out.writeParcelable(priceUiModel, flags)
    }

    override fun toString(): String =
        "Data(isAvailable=$isAvailable, stampsAmount=$stampsAmount, priceUiModel=$priceUiModel)"

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StampsAvailability> {
            override fun createFromParcel(parcel: Parcel): StampsAvailability = run {
                // The non-null assertion throws if the parcel holds a null price model.
                StampsAvailability(
                                (parcel.readInt() != 0),
                                parcel.readInt(),
                                parcel.readParcelable<PriceUiModel>(
                                    StampsAvailability::class.java.classLoader
                                )!!
                            )
            } as StampsAvailability

            override fun newArray(size: Int) = arrayOfNulls<StampsAvailability>(size)
        }
    }
}
