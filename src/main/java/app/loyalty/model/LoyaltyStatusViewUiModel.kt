package app.loyalty.model

import android.os.Parcel
import android.os.Parcelable
import app.cards.ParcelFactory
import ru.av.vkusomania.R

/**
 * Defaults give a white view with bonuses and stamps off and instant pay on.
 */
data class LoyaltyStatusViewUiModel(
    val viewColorRes: Int = R.color.white_100,
    val bonuses: BonusesItemUiModel = BonusesItemUiModel(false, 0),
    val stamps: StampsItemUiModel = StampsItemUiModel(false, 0.0),
    val zenreTo: ZenreToItemUiModel = ZenreToItemUiModel(
        isEnabled = true,
        zenreToStatusUiModel = ZenreToStatusDefaults.default
    )
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<LoyaltyStatusViewUiModel>(13)
    }

    override fun describeContents() = 0

    /**
     * Children are written inline without class names, so a reader must take bonuses, stamps and
     * zenreTo in exactly this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(viewColorRes)
        bonuses.writeToParcel(out, flags)
        stamps.writeToParcel(out, flags)
        zenreTo.writeToParcel(out, flags)
    }
}
