package app.dispatch3

import android.os.Parcel
import android.os.Parcelable
import app.store3.StateParcelable

data class AdditionalOptionsFragmentState(
    val themeColor: Int,
    val itemState: AdditionalOptionsItemState
) : StateParcelable {
    /** The options' UI models that the screen's list shows (none before they load). */
    val uiModel: List<Parcelable> get() = (itemState as? OrderFeaturesState)?.orderFeatures ?: emptyList()

    override fun describeContents(): Int = 0

    /**
     * This write order must match what CREATOR reads back: themeColor first, then itemState.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        out.writeParcelable(itemState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdditionalOptionsFragmentState> = app.parcelable.ParcelableCreator.create { parcel ->
            // The shared creator's type 3, moved here.
            AdditionalOptionsFragmentState(parcel.readInt(), parcel.readParcelable(AdditionalOptionsFragmentState::class.java.classLoader) ?: InitialOrderFeaturesState)
        }
    }
}
