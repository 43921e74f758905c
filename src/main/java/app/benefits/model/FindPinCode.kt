/*
 * Parcelable holder of three resource ids, written as three ints and rebuilt from them by CREATOR;
 * ParcelableModelCreator type 0 reads the same layout.
 */
package app.benefits.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class FindPinCode(
    override val descriptionTextRes: Int,
    override val drawableRes: Int,
    override val buttonTextRes: Int,
) : BaseBenefitDetails() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // This order is the wire format: CREATOR and ParcelableModelCreator read description,
        // drawable and button in exactly this sequence, so reordering here breaks both.
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
        out.writeInt(buttonTextRes)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<FindPinCode> {
            override fun createFromParcel(parcel: Parcel): FindPinCode = run {
                val descriptionTextRes = parcel.readInt()
                val drawableRes = parcel.readInt()
                val buttonTextRes = parcel.readInt()
                FindPinCode(
                    descriptionTextRes = descriptionTextRes,
                    drawableRes = drawableRes,
                    buttonTextRes = buttonTextRes,
                )
            } as FindPinCode

            override fun newArray(size: Int) = arrayOfNulls<FindPinCode>(size)
        }
    }
}
