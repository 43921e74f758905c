/*
 * Holds one prize image and caption, compared by data-class equality with the text as diff key,
 * and parcelled as two strings.
 */
package app.levels3

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem

data class PrizeUiModel(
    val imageUrl: String,
    val text: String
) : Parcelable, DiffItem {

    // The text identifies the prize when diffing.
    override val diffKey: Any
        get() = text

    override fun getChangePayload(other: DiffItem): Any = other

    override fun areContentsTheSame(other: DiffItem): Boolean = this == other

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String =
        "PrizeUiModel(imageUrl=$imageUrl, text=$text)"

    /**
     * Writes no count or class name, so LevelCardUiModel embeds prizes inline and reads them back
     * through CREATOR.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(imageUrl)
        parcel.writeString(text)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PrizeUiModel> {
            override fun createFromParcel(source: Parcel): PrizeUiModel = run {
                // Reads in write order; a null string would throw at the non-null assertion.
                PrizeUiModel(source.readString()!!, source.readString()!!)
            } as PrizeUiModel

            override fun newArray(size: Int) = arrayOfNulls<PrizeUiModel>(size)
        }
    }
}
