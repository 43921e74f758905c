/*
 * Holds one story card for the carousel and supplies diffing hooks and a hand-written Parcel
 * format. Cards match by id alone, while content equality uses the data-class equals over all nine
 * properties. A card with the same id but a new title therefore counts as the same item with
 * changed content.
 */
package app.story.ui

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class StoryCardUiModel(
    val id: String,
    val widgetId: String,
    val title: String?,
    val titleColor: Int?,
    val backgroundImageUrl: String,
    val imageUrl: String?,
    val thumbnail: String?,
    val isOutlined: Boolean,
    val isImportant: Boolean
): Parcelable, DiffItem {

    override val diffKey: Any = id

    /**
     * The payload is the whole other item, not a field-level delta.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    /**
     * The field order here must mirror createFromParcel below, because the parent carousel writes
     * cards inline through this method.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(widgetId)
        out.writeString(title)
        // A nullable color is preceded by a presence flag
        if (titleColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(titleColor)
        }
        out.writeString(backgroundImageUrl)
        out.writeString(imageUrl)
        out.writeString(thumbnail)
        out.writeInt(if (isOutlined) 1 else 0)
        out.writeInt(if (isImportant) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoryCardUiModel> = object : Parcelable.Creator<StoryCardUiModel> {
            // id, widgetId and backgroundImageUrl are read with !!, so a null read in those slots
            // throws.
            override fun createFromParcel(parcel: Parcel) = StoryCardUiModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<StoryCardUiModel>(size)
        }
    }
}
