/*
 * Carries the levels screen state across a Parcel: the card list, a start position, a background
 * color and a subscribe flag. writeToParcel and the Parcel constructor must keep the same field
 * order, and CREATOR is what Android uses to rebuild it.
 */
package app.levels

import android.os.Parcel
import android.os.Parcelable
import app.levels3.LevelCardUiModel

data class LevelsFragmentUiModel(val levels: List<LevelCardUiModel>, val startPosition: Int, val backgroundColor: Int, val isAvailableSubscribe: Boolean) : Parcelable {

    /**
     * Reads the list size first, then that many cards; a null card hits !! and throws.
     */
    constructor(parcel: Parcel) : this(
        List(parcel.readInt()) { parcel.readParcelable<LevelCardUiModel>(LevelCardUiModel::class.java.classLoader)!! },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() == 1
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // List is written as its size followed by each item
        parcel.writeInt(levels.size)
        for (level in levels) {
            parcel.writeParcelable(level as Parcelable, flags)
        }
        parcel.writeInt(startPosition)
        parcel.writeInt(backgroundColor)
        parcel.writeInt(if (isAvailableSubscribe) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LevelsFragmentUiModel> = object : Parcelable.Creator<LevelsFragmentUiModel> {
            override fun createFromParcel(parcel: Parcel): LevelsFragmentUiModel = LevelsFragmentUiModel(parcel)

            override fun newArray(size: Int): Array<LevelsFragmentUiModel?> = arrayOfNulls(size)
        }
    }
}
