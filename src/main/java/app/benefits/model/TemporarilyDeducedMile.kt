/*
 * Parcelable holder of two resource ids and an optional button text id. The optional value is
 * written with a presence flag so that null survives the round trip, and ParcelableModelCreator
 * type 1 reads the same layout.
 */
package app.benefits.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TemporarilyDeducedMile(
    override val descriptionTextRes: Int,
    override val drawableRes: Int,
    override val buttonTextRes: Int?,
) : BaseBenefitDetails() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
        // A null button writes [description, drawable, 0], three ints; a value such as 5 writes
        // [description, drawable, 1, 5], four ints.
        if (buttonTextRes == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(buttonTextRes)
        }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<TemporarilyDeducedMile> {
            override fun createFromParcel(parcel: Parcel): TemporarilyDeducedMile = run {
                val descriptionTextRes = parcel.readInt()
                val drawableRes = parcel.readInt()
                // The flag decides whether a fourth int is read; any non-zero flag is treated as
                // present.
                val buttonTextRes = if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                }
                TemporarilyDeducedMile(
                    descriptionTextRes = descriptionTextRes,
                    drawableRes = drawableRes,
                    buttonTextRes = buttonTextRes,
                )
            } as TemporarilyDeducedMile

            override fun newArray(size: Int) = arrayOfNulls<TemporarilyDeducedMile>(size)
        }
    }
}
