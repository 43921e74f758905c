/*
 * State for the loyalty status view: a background color resource plus the bonuses, stamps and
 * instant pay rows. The color int is parcelled first, then each row through that row's own
 * writeToParcel. They are read back through each row's CREATOR in the same order. The rows carry
 * no class marker, so this sequence and each row's layout make up the whole format.
 */
package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import ru.av.vkusomania.R

data class LoyaltyStatusViewUiModel(
    val viewColorRes: Int = R.color.white_100,
    val bonuses: BonusesItemUiModel = BonusesItemUiModel(false, 0),
    val stamps: StampsItemUiModel = StampsItemUiModel(false, 0.0),
    val instantPay: InstantPayItemUiModel = InstantPayItemUiModel(
        isEnabled = true,
        instantPayStatusUiModel = InstantPayStatusDefaults
    )
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoyaltyStatusViewUiModel> {
            override fun createFromParcel(parcel: Parcel): LoyaltyStatusViewUiModel = run {
                // This int is the color resource written first and is passed back as viewColorRes.
                val textColorWhite = parcel.readInt()
                val bonuses =
                    app.loyalty.model.BonusesItemUiModel.CREATOR.createFromParcel(parcel)
                val stamps =
                    app.loyalty.model.StampsItemUiModel.CREATOR.createFromParcel(parcel)
                val instantPay =
                    app.loyalty.model.InstantPayItemUiModel.CREATOR.createFromParcel(parcel)
                app.loyalty.model.LoyaltyStatusViewUiModel(
                    textColorWhite,
                    bonuses,
                    stamps,
                    instantPay
                )
            } as LoyaltyStatusViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<LoyaltyStatusViewUiModel>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewColorRes)
        bonuses.writeToParcel(out, flags)
        stamps.writeToParcel(out, flags)
        instantPay.writeToParcel(out, flags)
    }
}
