/*
 * Describes an expandable prize entry with an id, title, styled description, expanded flag and
 * text color, keyed for diffing by its id. Although it is a data class, it declares its own
 * equals, hashCode and toString over the same five fields. writeToParcel and CREATOR share one
 * field order.
 */
package ui.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.proto.rewards.CaretGravity

data class PrizeToggleUiModel(val id: String,
                         val title: String,
                         val description: SpannedString,
                         val isExpanded: Boolean,
                         val textColor: Int): BaseUiModel() {



    /**
     * Entries with equal ids are matched by the diff; toggling only isExpanded then makes their
     * contents differ, and the new model becomes the payload.
     */
    override val diffKey: Any
        get() = id

    override fun describeContents(): Int = 0
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if ((other == null) || (other !is PrizeToggleUiModel)) return false

        if (this.id != other.id) return false
        if (this.title != other.title) return false
        if (this.description != other.description) return false
        if (this.isExpanded != other.isExpanded) return false
        if (this.textColor != other.textColor) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + (if(isExpanded) 1 else 0)
        result = 31 * result + textColor.hashCode()
        return result
    }

    override fun toString() = "PrizeToggleUiModel(id=$id, title=$title, description=$description, isExpanded=$isExpanded, textColor=$textColor)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        TextUtils.writeToParcel(description, out, flags)
        // The flag goes out as 1 or 0 and is read back as true for any nonzero int.
        out.writeInt(if(isExpanded) 1 else 0)
        out.writeInt(textColor)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PrizeToggleUiModel> = ParcelableCreator.create { parcel ->
            val nextTitle: String? = parcel.readString()
            val prizeIconUrl: String? = parcel.readString()
            val nextDescription: SpannedString = CaretGravity.readSpannedString(parcel)!!
            val isExpanded: Boolean = (parcel.readInt()) != (0)
            val textColor: Int = parcel.readInt()
            PrizeToggleUiModel(nextTitle!!, prizeIconUrl!!, nextDescription, isExpanded, textColor)
        }
    }
}
