/*
 * Carries an optional title, description and image URL as a list item that is compared by value
 * and can be written to and rebuilt from a Parcel.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

class MarkdownInfoItemModel(
    val title: String?,
    val description: String?,
    val imageUrl: String?
) : BaseUiModel() {

    /**
     * Uses the simple class name, so every instance shares one key.
     */
    override val diffKey: Any
        get() = this::class.java.simpleName

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MarkdownInfoItemModel) return false

        if (title != other.title) return false
        if (description != other.description) return false
        if (imageUrl != other.imageUrl) return false

        return true
    }

    /**
     * A null field contributes 0, so a model with all three fields null hashes to 0.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MarkdownInfoItemModel(title=$title, description=$description, imageUrl=$imageUrl)"
    }

    /**
     * Writes three nullable strings in a fixed order. createFromParcel reads them back in the same
     * order and passes them to the constructor by position, whatever its local names say.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(description)
        parcel.writeString(imageUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MarkdownInfoItemModel> = object : Parcelable.Creator<MarkdownInfoItemModel> {
            override fun createFromParcel(source: Parcel): MarkdownInfoItemModel {
    val name = source.readString()
    val code = source.readString()
    val tagUrl = source.readString()
    return MarkdownInfoItemModel(name, code, tagUrl)
            }

            override fun newArray(size: Int): Array<MarkdownInfoItemModel?> = arrayOfNulls(size)
        }
    }
}
