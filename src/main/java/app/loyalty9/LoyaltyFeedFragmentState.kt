/*
 * Parcelable screen state for the loyalty feed: a theme color plus delivery method, loyalty card,
 * feed and level progress bar sub-states. writeToParcel and CREATOR must walk the fields in the
 * same order, because the parcel holds only a sequence of values and no field names.
 */
package app.loyalty9

import android.os.Parcel
import android.os.Parcelable
import app.delivery5.DeliveryMethodViewState
import app.loyaltycard.LoyaltyCardUiModel
import app.store3.StateParcelable

data class LoyaltyFeedFragmentState(
    val themeColor: Int,
    val deliveryMethodViewState: DeliveryMethodViewState,
    val loyaltyCardUiModel: LoyaltyCardUiModel,
    val loyaltyFeedState: LoyaltyFeedState,
    val levelProgressBarState: LevelProgressBarState
) : StateParcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        // writeParcelable stores each value's class name ahead of its data, so the concrete
        // subtype is rebuilt by that class's own CREATOR. For example, a LoyaltyErrorState feed
        // state is restored as LoyaltyErrorState.
        out.writeParcelable(deliveryMethodViewState, flags)
        out.writeParcelable(loyaltyCardUiModel, flags)
        out.writeParcelable(loyaltyFeedState, flags)
        out.writeParcelable(levelProgressBarState, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoyaltyFeedFragmentState> =
            object : Parcelable.Creator<LoyaltyFeedFragmentState> {
            override fun createFromParcel(parcel: Parcel): LoyaltyFeedFragmentState {
                // Every field is non-null, so a parcel written by this class never yields null
                // here and each !! holds.
                return LoyaltyFeedFragmentState(
                    parcel.readInt(),
                    parcel.readParcelable<DeliveryMethodViewState>(DeliveryMethodViewState::class.java.classLoader)!!,
                    parcel.readParcelable<LoyaltyCardUiModel>(LoyaltyCardUiModel::class.java.classLoader)!!,
                    parcel.readParcelable<LoyaltyFeedState>(LoyaltyFeedState::class.java.classLoader)!!,
                    parcel.readParcelable<LevelProgressBarState>(LevelProgressBarState::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<LoyaltyFeedFragmentState?> = arrayOfNulls(size)
        }
    }
}
