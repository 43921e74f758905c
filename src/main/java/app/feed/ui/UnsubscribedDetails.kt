/*
 * Holds the display data of one unsubscribed feed card as a parcelable list item. The value
 * methods compare and hash all eight constructor properties, so the diff logic inherited from
 * BaseItem treats two instances as having the same contents only when every field matches.
 * Meanwhile diffKey, the id, decides whether two instances are the same item at all. writeToParcel
 * and CREATOR form a pair: fields are written and read back in one fixed order, and each nullable
 * int is preceded by a presence flag.
 */
package app.feed.ui

import android.os.Parcel
import android.os.Parcelable
import app.ui.args.TagViewUiModel

class UnsubscribedDetails(
    override val id: String,
    val title: String,
    val tag: TagViewUiModel?,
    val backgroundColor: Int?,
    val textColor: Int?,
    override val backgroundImage: String?,
    val textBelowHeader: String?,
    val singleWidget: Boolean
) : BaseItem(), QuestUiModel, Parcelable {

    /**
     * Identity for diffing is the id alone, so a card whose other fields change is seen as the
     * same item with new contents.
     */
    override val diffKey: Any = id

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UnsubscribedDetails) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (tag != other.tag) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textColor != other.textColor) return false
        if (backgroundImage != other.backgroundImage) return false
        if (textBelowHeader != other.textBelowHeader) return false
        if (singleWidget != other.singleWidget) return false
        return true
    }

    /**
     * Folds fields in the same order as equals with 31 as multiplier; null fields add 0 and
     * singleWidget adds 1 when true, so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + (tag?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + (backgroundImage?.hashCode() ?: 0)
        result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
        result = 31 * result + (if (singleWidget) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "Unsubscribed(" +
            "id=$id, " +
            "title=$title, " +
            "tag=$tag, " +
            "backgroundColor=$backgroundColor, " +
            "textColor=$textColor, " +
            "backgroundImage=$backgroundImage, " +
            "textBelowHeader=$textBelowHeader, " +
            "isSingleWidget=$singleWidget)"
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeParcelable(tag, flags)
        // A nullable Int is written as a flag and then the value: null gives [0], and a color of 5
        // gives [1, 5], so createFromParcel must read the flag before deciding whether to read a
        // value.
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
        out.writeString(backgroundImage)
        out.writeString(textBelowHeader)
        out.writeInt(if (singleWidget) 1 else 0)
    }

    companion object {
        // Shared creator; the argument selects the type it builds
        @JvmField
        val CREATOR = object : Parcelable.Creator<UnsubscribedDetails> {
            // Reads in exactly the order writeToParcel wrote; id and title must be present in the
            // parcel or the !! throws.
            override fun createFromParcel(parcel: Parcel): UnsubscribedDetails = run {
                UnsubscribedDetails(
                                parcel.readString()!!,
                                parcel.readString()!!,
                                parcel.readParcelable<TagViewUiModel>(
                                    UnsubscribedDetails::class.java.classLoader
                                ),
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                if (parcel.readInt() != 0) parcel.readInt() else null,
                                parcel.readString(),
                                parcel.readString(),
                                (parcel.readInt() != 0)
                            )
            } as UnsubscribedDetails

            override fun newArray(size: Int) = arrayOfNulls<UnsubscribedDetails>(size)
        }
    }
}
