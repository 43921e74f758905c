/*
 * List header built from resource ids, two of them optional. It is parcelled field by field in a
 * fixed order that the Parcel constructor mirrors.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable

data class HeaderUiModel(
    val titleResId: Int,
    val descriptionResId: Int?,
    val descriptionTextAppearance: Int,
    val descriptionTextColorResId: Int,
    val iconResId: Int?
) : UiItem() {

    /**
     * Headers are matched across list updates by title resource, so two headers sharing a title
     * collide on one key.
     */
    override val diffKey: Any get() = titleResId

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each optional id is read as a flag and then, only when the flag is nonzero, the value; for
     * example 1, 42 gives 42, while a lone 0 gives null and leaves the next int for the following
     * field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() }
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(titleResId)
        // Nullable ints are written as a presence flag followed by the value
        if (descriptionResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(descriptionResId)
        }
        out.writeInt(descriptionTextAppearance)
        out.writeInt(descriptionTextColorResId)
        if (iconResId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(iconResId)
        }
    }

    override fun toString(): String =
        "Header(titleResId=$titleResId, descriptionResId=$descriptionResId, " +
            "descriptionTextAppearance=$descriptionTextAppearance, " +
            "descriptionTextColorResId=$descriptionTextColorResId, iconResId=$iconResId)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HeaderUiModel> = object : Parcelable.Creator<HeaderUiModel> {
            override fun createFromParcel(parcel: Parcel): HeaderUiModel = HeaderUiModel(parcel)

            override fun newArray(size: Int): Array<HeaderUiModel?> = arrayOfNulls(size)
        }
    }
}
