/*
 * Holds what the main feed roulette widget shows and carries it across Android parcels. Equality,
 * hashing and toString cover all six constructor values, and writeToParcel and CREATOR must keep
 * one field order: title, text color, background image, tag, link, thumbnail.
 */
package mainfeed.roulette

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.ui.args.TagViewUiModel
import feedui.LinkUiModel

/**
 * UI model for main feed roulette widget.
 */
class MainFeedRouletteWidgetUiModel(
    val title: String,
    val textColor: Int,
    val backgroundImageUrl: String?,
    val tag: TagViewUiModel?,
    val link: LinkUiModel?,
    val backgroundThumbnailUrl: String?
) : Parcelable {
    /**
     * Value equality, so two separately built models with the same fields compare equal; a
     * nullable field matches when both sides are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is MainFeedRouletteWidgetUiModel) return false

        if (title != other.title) return false
        if (textColor != other.textColor) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (tag != other.tag) return false
        if (link != other.link) return false
        if (backgroundThumbnailUrl != other.backgroundThumbnailUrl) return false

        return true
    }

    /**
     * Folds the fields with a 31 multiplier in declaration order; a null field adds 0, so models
     * that are equal hash alike.
     */
    override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + textColor
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (link?.hashCode() ?: 0)
        result = 31 * result + (backgroundThumbnailUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MainFeedRouletteWidgetUiModel(" +
            "title=$title, " +
            "textColor=$textColor, " +
            "backgroundImageUrl=$backgroundImageUrl, " +
            "tag=$tag, " +
            "link=$link, " +
            "backgroundThumbnailUrl=$backgroundThumbnailUrl" +
            ")"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added or moved here must be read at the same position in CREATOR, or every later
     * field is read from the wrong slot.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeInt(textColor)
        dest.writeString(backgroundImageUrl)
        dest.writeParcelable(tag, flags)
        dest.writeParcelable(link, flags)
        dest.writeString(backgroundThumbnailUrl)
    }

    companion object {
        /**
         * The title is read with !!, so a parcel whose first string is null throws on
         * unparcelling; both parcelables are loaded with this class's own class loader.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<MainFeedRouletteWidgetUiModel> = ParcelableCreator.create { parcel ->
            MainFeedRouletteWidgetUiModel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString(),
                parcel.readParcelable(MainFeedRouletteWidgetUiModel::class.java.classLoader),
                parcel.readParcelable(MainFeedRouletteWidgetUiModel::class.java.classLoader),
                parcel.readString(),
            )
        }
    }
}
