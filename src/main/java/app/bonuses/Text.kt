package app.bonuses

import android.os.Parcel
import android.os.Parcelable

data class Text(
    val textId: Int
) : BaseValueItem(), BonusListItem, Parcelable {
    /**
     * The display name is the Int id itself, not a string.
     */
    override val diffKey: Any get() = textId
    override fun describeContents(): Int = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        // The id is the only field and is written as one int.
        out.writeInt(textId)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<Text> = ParcelFactory(5)
    }
}

/** The same model under the name its row holder gives it. */
typealias TextItem = Text
