/*
 * Splits a price into whole and hundredths parts for display and parcels it. The parcel holds raw
 * as a double, then realPart and fractionalPart as ints, and CREATOR reads them back in that order
 * into the primary constructor.
 */
package app.price.ui

import android.os.Parcel
import android.os.Parcelable
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

data class PriceValue(
    val raw: Double,
    val realPart: Int,
    val fractionalPart: Int
) : Parcelable {

    /**
     * toInt truncates toward zero, and the fractional part is rounded to hundredths and made
     * positive: 12.5 gives 12 and 50, and -3.25 gives -3 and 25.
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
        val CREATOR: Parcelable.Creator<PriceValue> = object : Parcelable.Creator<PriceValue> {
        override fun createFromParcel(parcel: Parcel): PriceValue = run {
            val priceFactor = parcel.readDouble()
            val moneyReal = parcel.readInt()
            val moneyCents = parcel.readInt()
            app.price.ui.PriceValue(priceFactor, moneyReal, moneyCents)
        }

        override fun newArray(size: Int): Array<PriceValue?> = arrayOfNulls(size)
    }
    }
}
