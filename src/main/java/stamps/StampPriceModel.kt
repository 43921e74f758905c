package stamps

import android.os.Parcel
import android.os.Parcelable

/** A stamp price row of a stamp product (StampPriceView): a threshold's price, or an empty row. */
abstract class StampPriceModel : Parcelable

/** The empty row that lines shorter threshold lists up; it keeps its space but shows nothing. */
object EmptyModel : StampPriceModel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    @JvmField
    val CREATOR = object : Parcelable.Creator<EmptyModel> {
        override fun createFromParcel(parcel: Parcel): EmptyModel = EmptyModel.also { parcel.readInt() }
        override fun newArray(size: Int) = arrayOfNulls<EmptyModel>(size)
    }
}
