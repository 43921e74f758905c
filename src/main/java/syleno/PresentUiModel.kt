/*
 * Represents a present item that can be diffed and sent through a Parcel. Diffing keys on
 * differentiableId and counts contents as the same only when the whole data class is equal.
 * writeToParcel and CREATOR must keep one field order: id, image, description, colour flag and
 * colour, tag, then differentiableId.
 */
package syleno

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.TextUtils
import app.common3.Image
import app.diff.DiffItem
import app.parcelable.ParcelableCreator
import app.ui.args.TagViewUiModel

@SuppressWarnings("Detekt.DataClassContainsFunctions")
data class PresentUiModel(
    val id: String,
    val image: Image,
    val description: SpannedString,
    val descriptionTextColor: Int?,
    val presentTag: TagViewUiModel?,
    val differentiableId: String
) : DiffItem, Parcelable {

    /**
     * The diff key is differentiableId rather than id.
     */
    override val diffKey: Any get() = differentiableId

    /**
     * The change payload is the other item itself, not a computed difference.
     */
    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeSerializable(image)
        TextUtils.writeToParcel(description, out, flags)
        // A nullable colour is written as a flag: a single 0 for null, or 1 followed by the colour
        // int.
        val color = descriptionTextColor
        if (color == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(color)
        }
        out.writeParcelable(presentTag, flags)
        out.writeString(differentiableId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PresentUiModel> = ParcelableCreator.create { parcel ->
            val firstText = parcel.readString()!!
            val image = parcel.readSerializable() as Image
            val spanned = SpannedString(TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel))
            // Reads the flag first, and reads the colour int only when the flag is non-zero,
            // mirroring writeToParcel.
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            // Reads the tag with this class's class loader, and the tag may come back null.
            val tag = parcel.readParcelable<Parcelable>(PresentUiModel::class.java.classLoader) as TagViewUiModel?
            val secondText = parcel.readString()!!
            PresentUiModel(firstText, image, spanned, optionalNumber, tag, secondText)
        }
    }
}
