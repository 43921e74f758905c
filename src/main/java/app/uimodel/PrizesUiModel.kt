/*
 * Immutable UI model for a prizes block with an optional header and description, a list of
 * RoulettePrizeUiModel and a text color. Prizes are parceled without class names and read back
 * through RoulettePrizeUiModel.CREATOR, so the element type and the write order of header,
 * description, count, prizes and color must stay in step with CREATOR.
 */
package app.uimodel

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.parcelable.ParcelableCreator
import app.util.CodecUtils
import app.util4.GeneralUtils
import app.proto.rewards.CaretGravity

class PrizesUiModel(
    val header: String?,
    val description: SpannedString?,
    prizes: List<RoulettePrizeUiModel>,
    val textColor: Int
) : UiModel() {

    val prizes: List<RoulettePrizeUiModel> = prizes

    /**
     * Same constant per-class key as the other UiModels, so matching any two relies on equals for
     * content.
     */
    override val diffKey: Any get() = PrizesUiModel::class.java.simpleName

    override fun describeContents() = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PrizesUiModel) return false

        if (header != other.header) return false
        if (description != other.description) return false
        if (prizes != other.prizes) return false
        if (textColor != other.textColor) return false

        return true
    }

    /**
     * A null header or description hashes as 0; prizes are folded in by a helper before textColor
     * is added, keeping equal models at equal hashes.
     */
    override fun hashCode(): Int {
        var result = header?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = GeneralUtils.hashCombineList(prizes, 31 * result, 31)
        result += textColor
        return result
    }

    override fun toString() = "PrizesUiModel(header=$header, description=$description, " +
        "prizes=$prizes, textColor=$textColor)"

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(header)
        // The description is nullable here, so it uses this writer, paired with readSpannedText in
        // CREATOR.
        CaretGravity.writeTo(description, dest, flags)
        for (prize in CodecUtils.writeListSizeAndIterator(prizes, this)) {
            // Prizes are written with their own writeToParcel, with no class name, so reading must
            // already know each element is a RoulettePrizeUiModel.
            prize.writeToParcel(this, flags)
        }

        writeInt(textColor)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PrizesUiModel> = ParcelableCreator.create { source ->
            PrizesUiModel(
                source.readString(),
                CaretGravity.readSpannedText(source),
                MutableList(source.readInt()) {
                    // Reads each prize directly with its own CREATOR, matching the class-name-free
                    // write above.
                    RoulettePrizeUiModel.CREATOR.createFromParcel(source)
                },
                source.readInt()
            )
        }
    }

}
