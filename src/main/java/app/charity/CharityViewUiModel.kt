/*
 * Holds one charity item's display data for a diffing list and lets it travel in a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order. Diffing keys items by
 * the private id and compares contents with data-class equality.
 */
package app.charity

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.ui.args.TagViewUiModel

data class CharityViewUiModel(
    private val id: String,
    val header: String,
    val imageUrl: String?,
    val optimizedUrl: String?,
    val thumbnailUrl: String?,
    val backgroundImageUrl: String?,
    val backgroundColor: Int?,
    val tag: TagViewUiModel?,
) : DiffItem, Parcelable {

    /**
     * Items with equal ids count as the same row, even when every other field differs.
     */
    override val diffKey: Any get() = id

    /**
     * The other item itself is handed back as the change payload.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    /**
     * Data-class equality covers all eight constructor properties, including the private id.
     */
    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(header)
        out.writeString(imageUrl)
        out.writeString(optimizedUrl)
        out.writeString(thumbnailUrl)
        out.writeString(backgroundImageUrl)
        // Nullable int: presence flag first, then the value
        val backgroundColor = backgroundColor
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        // writeParcelable stores the class name before the object, so a null tag is written as a
        // null entry and read back as null.
        out.writeParcelable(tag, flags)
    }

    companion object {
        // Shared creator; variant 11 builds this model
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = object : Parcelable.Creator<CharityViewUiModel> {
            override fun createFromParcel(parcel: Parcel): CharityViewUiModel = run {
                // Reads in write order. A null id or header throws on !!, and a 0 flag restores
                // backgroundColor as null; for example, flag 1 followed by 255 gives 255.
                CharityViewUiModel(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readParcelable(CharityViewUiModel::class.java.classLoader)
                            )
            } as CharityViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<CharityViewUiModel>(size)
        }
    }
}
