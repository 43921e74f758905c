/*
 * Holds a story carousel's state and flattens it to a Parcel by hand. writeToParcel and CREATOR
 * must handle fields in the same order, since a Parcel carries no field names, so a new property
 * needs both changed. Stories are written inline through StoryCardUiModel's own writer and read
 * back through its reader.
 */
package app.story.ui

import android.os.Parcel
import android.os.Parcelable
import feedui.ButtonUiModel

data class StoriesCarouselUiModel(
    val title: String,
    val subtitle: String?,
    val stories: List<StoryCardUiModel>,
    val button: ButtonUiModel?,
    val isCollapsible: Boolean,
    val isCollapsed: Boolean?,
    val backgroundColor: Int?,
    val textColor: Int?,
    val isFAQStories: Boolean
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        // The count goes first so the reader knows how many card records follow: two stories give
        // 2, then two runs of card fields.
        out.writeInt(stories.size)
        for (story in stories) {
            story.writeToParcel(out, flags)
        }
        // writeParcelable records the button's class, so reading it back needs a class loader.
        out.writeParcelable(button, flags)
        out.writeInt(if (isCollapsible) 1 else 0)
        // Nullable values are preceded by a presence flag
        if (isCollapsed == null) {
            out.writeInt(0)
        } else {
            // isCollapsed has three encodings: null is 0, false is 1 then 0, and true is 1 then 1.
            out.writeInt(1)
            out.writeInt(if (isCollapsed) 1 else 0)
        }
        if (backgroundColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(backgroundColor)
        }
        if (textColor == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(textColor)
        }
        out.writeInt(if (isFAQStories) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<StoriesCarouselUiModel> {
            // The title is read with !!, so a null in that slot throws.
            override fun createFromParcel(parcel: Parcel): StoriesCarouselUiModel = StoriesCarouselUiModel(
                parcel.readString()!!,
                parcel.readString(),
                List(parcel.readInt()) { StoryCardUiModel.CREATOR.createFromParcel(parcel) },
                parcel.readParcelable(StoriesCarouselUiModel::class.java.classLoader),
                parcel.readInt() != 0,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readInt() != 0
            )

            override fun newArray(size: Int) = arrayOfNulls<StoriesCarouselUiModel>(size)
        }
    }
}
