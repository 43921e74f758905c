/*
 * Wraps one LevelsFragmentUiModel as a parcelable PrizeEvent. The parcel holds only the wrapped
 * model's own fields, which CREATOR reads back through LevelsFragmentUiModel.CREATOR and wraps
 * again.
 */
package app.actions

import android.os.Parcel
import android.os.Parcelable
import app.levels.LevelsFragmentUiModel
import app.parcelable.ParcelableCreator

data class DataState(
    val uiModel: LevelsFragmentUiModel
) : PrizeEvent(), Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            uiModel.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Prints the short name Data instead of the class name.
     */
    override fun toString(): String = "Data(uiModel=$uiModel)"

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<DataState> = ParcelableCreator.create { parcel ->
            val data: LevelsFragmentUiModel = LevelsFragmentUiModel.CREATOR.createFromParcel(parcel)
            DataState(data)
        }
    }
}
