/*
 * Holds a tag id and its text and parcels them as two strings, id first.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable

data class ProductTagUiModel(
    val id: String,
    val text: String
) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductTagUiModel) return false

        if (id != other.id) return false
        if (text != other.text) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + text.hashCode()
        return result
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductTagUiModel> = object : Parcelable.Creator<ProductTagUiModel> {
            override fun createFromParcel(source: Parcel): ProductTagUiModel {
    // The first string read becomes id and the second text, by constructor position; the !! holds
    // because both fields are non-null when written.
    val type = source.readString()!!
    val data = source.readString()!!
    return ProductTagUiModel(type, data)
            }

            override fun newArray(size: Int): Array<ProductTagUiModel?> = arrayOfNulls(size)
        }
    }
}
