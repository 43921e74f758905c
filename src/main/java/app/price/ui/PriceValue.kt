package app.price.ui

import android.os.Parcel
import android.os.Parcelable
import app.cards.ParcelFactory
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

data class PriceValue(
    val raw: Double,
    val realPart: Int,
    val fractionalPart: Int
) : Parcelable {

    /**
     * Example: 12.34 gives realPart 12 and fractionalPart 34; -3.25 gives -3 and 25, since toInt
     * truncates toward zero.
     */
    constructor(value: Double) : this(
        raw = value,
        realPart = value.toInt(),
        fractionalPart = ((value - value.toInt()) * 100).roundToInt().absoluteValue
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(raw)
        out.writeInt(realPart)
        out.writeInt(fractionalPart)
    }

    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<PriceValue> = ParcelFactory(24)
    }
}
