/*
 * Holds one story slide's display data as a Parcelable so it can be written to and rebuilt from a
 * Parcel. writeToParcel writes the eleven properties in declaration order, writing each nullable
 * Int as a 0 or 1 presence flag followed by the value only when present. CREATOR reads them back
 * in that same order. equals, hashCode and toString are written out by hand over all eleven
 * properties, so a new property has to be added to the constructor, both parcel methods and these
 * three.
 */
package app.story2

import android.os.Parcel
import android.os.Parcelable
import app.content.Background
import app.content.TextPosition
import app.parcelable.ParcelableCreator
import feedui.ButtonUiModel

data class StorySlideUiModel(
    val id: String,
    val header: String?,
    val index: Int,
    val description: String?,
    val textColor: Int?,
    val displayTimeInSeconds: Int,
    val isViewed: Boolean,
    val backgroundContent: Background?,
    val backgroundColor: Int?,
    val textPosition: TextPosition,
    val button: ButtonUiModel?,
) : Parcelable {

    companion object {
        /**
         * CREATOR must be a static field for the Parcelable contract. Its reads follow the write
         * order and are passed to the constructor by position, so each local lands on the property
         * at its place whatever its name: title becomes id, imageId index, backgroundImageId
         * textColor, title2Id displayTimeInSeconds, isTitle1Enabled isViewed and backgroundShapeId
         * backgroundColor.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<StorySlideUiModel> = ParcelableCreator.create { parcel ->
            val title = parcel.readString()!!
            val description = parcel.readString()
            val imageId = parcel.readInt()
            val backgroundUrl = parcel.readString()
            // 0 means null; otherwise the next Int is the value. For example, a textColor of
            // -16777216 was written as 1 and then -16777216.
            val backgroundImageId: Int? = if (parcel.readInt() == 0) null else parcel.readInt()
            val title2Id = parcel.readInt()
            val isTitle1Enabled = parcel.readInt() != 0
            // Returns the Background that writeSerializable wrote, or null when it was null.
            val background = parcel.readSerializable() as Background?
            val backgroundShapeId: Int? = if (parcel.readInt() != 0) parcel.readInt() else null
            // valueOf throws IllegalArgumentException if the stored name matches no TextPosition
            // constant.
            val textPosition = TextPosition.valueOf(parcel.readString()!!)
            // Uses this class's loader to resolve ButtonUiModel; a null button reads back as null.
            val button = parcel.readParcelable<ButtonUiModel>(StorySlideUiModel::class.java.classLoader)
            StorySlideUiModel(
                title,
                description,
                imageId,
                backgroundUrl,
                backgroundImageId,
                title2Id,
                isTitle1Enabled,
                background,
                backgroundShapeId,
                textPosition,
                button
            )
        }
    }

    /**
     * 0 because no file descriptors are written.
     */
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The order must stay in step with CREATOR: a write moved or added here without the
        // matching read shifts every later read.
        with(out) {
            writeString(id)
            writeString(header)
            writeInt(index)
            writeString(description)
            // Writes 1 and the color, or only 0 for null, so the reader knows whether a second Int
            // follows.
            textColor?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            writeInt(displayTimeInSeconds)
            // Written as 1 or 0; the reader treats any non-zero value as true.
            writeInt(if (isViewed) 1 else 0)
            // Background must be Serializable for this call to compile.
            writeSerializable(backgroundContent)
            backgroundColor?.let {
                writeInt(1)
                writeInt(it)
            } ?: writeInt(0)
            // The enum is stored by name, so reading depends on the constant names matching on
            // both sides.
            writeString(textPosition.name)
            writeParcelable(button, flags)
        }
    }

    /**
     * Compares all eleven properties with ==, so two nullable properties are equal when both are
     * null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorySlideUiModel) return false
        if (id != other.id) return false
        if (header != other.header) return false
        if (index != other.index) return false
        if (description != other.description) return false
        if (textColor != other.textColor) return false
        if (displayTimeInSeconds != other.displayTimeInSeconds) return false
        if (isViewed != other.isViewed) return false
        if (backgroundContent != other.backgroundContent) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textPosition != other.textPosition) return false
        if (button != other.button) return false

        return true
    }

    /**
     * Combines the same eleven properties with a multiplier of 31, counting null as 0 and isViewed
     * as 1 or 0, so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + index
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + displayTimeInSeconds
        result = 31 * result + (if (isViewed) 1 else 0)
        result = 31 * result + (backgroundContent?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + textPosition.hashCode()
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StorySlideUiModel(" +
                "id=$id, " +
                "header=$header, " +
                "index=$index, " +
                "description=$description, " +
                "textColor=$textColor, " +
                "displayTimeInSeconds=$displayTimeInSeconds, " +
                "isViewed=$isViewed, " +
                "backgroundContent=$backgroundContent, " +
                "backgroundColor=$backgroundColor, " +
                "textPosition=$textPosition, " +
                "button=$button" +
                ")"
    }
}
