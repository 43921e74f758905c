package app.story.ui

import android.os.Parcel
import android.os.Parcelable
import app.promo.banner.ParcelCreator
import feedui.ButtonUiModel

internal data class StoriesCarouselUiModel(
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
    /**
     * Write order is the parcel format, so any reader must consume the same fields, types and
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(subtitle)
        // Count prefix first, so an empty list writes just 0. Cards are then written inline
        // without class names, so the reader must rebuild each one as StoryCardUiModel.
        out.writeInt(stories.size)
        for (story in stories) {
            story.writeToParcel(out, flags)
        }
        out.writeParcelable(button, flags)
        // Booleans are written as 1/0 ints.
        out.writeInt(if (isCollapsible) 1 else 0)
        // Nullable values are preceded by a presence flag
        if (isCollapsed == null) {
            out.writeInt(0)
        } else {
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

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StoriesCarouselUiModel> = ParcelCreator(16)
    }
}
