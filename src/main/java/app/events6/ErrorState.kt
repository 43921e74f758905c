/*
 * An event that carries one BraveLinViewUiModel through a Parcel. writeToParcel writes it as a
 * parcelable, and CREATOR reads it back with this class's loader.
 */
package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.bravelin.BraveLinViewUiModel

data class ErrorState(val uiModel: BraveLinViewUiModel) : BaseEvent(), Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(this.uiModel, flags)
    }
    override fun describeContents(): Int {
        return 0
    }
    /**
     * The label printed is Error, not the class name.
     */
    override fun toString(): String {
        return "Error(uiModel=$uiModel)"
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ErrorState> = object : Parcelable.Creator<ErrorState> {
            override fun createFromParcel(source: Parcel): ErrorState = run {
                // The !! means a parcel holding a null ui model fails with NullPointerException on
                // read.
                val uiModel = source.readParcelable<BraveLinViewUiModel>(ErrorState::class.java.classLoader)!!
                ErrorState(uiModel)
            }

            override fun newArray(size: Int): Array<ErrorState?> = arrayOfNulls(size)
        }
    }
}
