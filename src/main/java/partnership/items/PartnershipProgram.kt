/*
 * A partnership list entry made of a description text resource and a drawable resource. It is
 * diffed by its description alone and parcelled as two ints in declaration order.
 */
package partnership.items

import android.os.Parcel
import android.os.Parcelable

data class PartnershipProgram(
    val descriptionTextRes: Int,
    val drawableRes:        Int,
) : PartnershipItem() {

    /**
     * The item's identity is the description alone, so the same description with another drawable
     * counts as the same item with changed contents.
     */
    override val diffKey: Any get() = descriptionTextRes

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
    }

    override fun toString() = "PartnershipPrograms(" +
            "descriptionTextRes=$descriptionTextRes, " +
            "drawableRes=$drawableRes" +
            ")"

    companion object { @JvmField val CREATOR = object : Parcelable.Creator<PartnershipProgram> {
            // Reads the two ints in the order writeToParcel wrote them: description first, then
            // drawable.
            override fun createFromParcel(parcel: Parcel): PartnershipProgram = run {
                val descriptionTextRes = parcel.readInt()
                val drawableRes = parcel.readInt()
                PartnershipProgram(
                    descriptionTextRes = descriptionTextRes,
                    drawableRes = drawableRes,
                )
            } as PartnershipProgram

            override fun newArray(size: Int) = arrayOfNulls<PartnershipProgram>(size)
        } }
}
