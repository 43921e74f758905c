package partnership.items

import android.os.Parcel
import android.os.Parcelable
import app.benefits.model.ParcelableModelCreator

data class PartnershipProgram(
    val descriptionTextRes: Int,
    val drawableRes:        Int,
) : ProgramBase() {

    override fun describeContents(): Int = 0

    /**
     * Both ints are written in declaration order, so whatever reads this parcel back has to read
     * descriptionTextRes first and drawableRes second.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(descriptionTextRes)
        out.writeInt(drawableRes)
    }

    override fun toString() = "PartnershipPrograms(" +
            "descriptionTextRes=$descriptionTextRes, " +
            "drawableRes=$drawableRes" +
            ")"

    companion object { @JvmField val CREATOR: Parcelable.Creator<PartnershipProgram> = ParcelableModelCreator(10) }
}
