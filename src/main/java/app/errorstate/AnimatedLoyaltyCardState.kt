/*
 * Parcelable state holding a splash animation config and a loyalty card, either of which may be
 * null.
 */
package app.errorstate

import android.os.Parcel
import android.os.Parcelable
import banner.PersistentSplashConfig
import app.loyaltycard.LoyaltyCardUiModel
import app.carousel2.ParcelCreator

data class AnimatedLoyaltyCardState(
    val animationConfig: PersistentSplashConfig?,
    val loyaltyCardUiModel: LoyaltyCardUiModel?
) : ErrorActionBase() {

    override fun describeContents() = 0

    override fun toString() = "Data(animationConfig=$animationConfig, loyaltyCardUiModel=$loyaltyCardUiModel)"

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Write order must match the order ParcelCreator reads them, config then card; null values
        // are written as null parcelables.
        out.writeParcelable(animationConfig, flags)
        out.writeParcelable(loyaltyCardUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AnimatedLoyaltyCardState> = ParcelCreator(22)
    }
}
