/*
 * Represents the loaded roulette view state, wrapping one BoughtAttemptsUiModel, and equality and
 * hashing follow that model alone. writeToParcel writes the model's fields directly with no class
 * header, and CREATOR reads them back through BoughtAttemptsUiModel.CREATOR. Both sides must
 * therefore stay matched.
 */
package app.roulette5

import android.os.Parcel
import android.os.Parcelable
import app.telbelix.BoughtAttemptsUiModel

class RouletteState(
    val uiModel: BoughtAttemptsUiModel
) : RouletteViewState() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RouletteState) return false

        if (uiModel != other.uiModel) return false

        return true
    }

    override fun hashCode(): Int {
        return uiModel.hashCode()
    }

    override fun toString(): String {
        // The printed name is Data, not RouletteState.
        return "Data(uiModel=$uiModel)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uiModel.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<RouletteState> {
            override fun createFromParcel(source: Parcel): RouletteState = run {
                RouletteState(
                                BoughtAttemptsUiModel.CREATOR.createFromParcel(source)
                            )
            } as RouletteState

            override fun newArray(size: Int) = arrayOfNulls<RouletteState>(size)
        }
    }
}
