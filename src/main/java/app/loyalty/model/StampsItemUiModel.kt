package app.loyalty.model

import android.os.Parcel
import app.cards.ParcelFactory

data class StampsItemUiModel(
    override val isEnabled: Boolean,
    val count: Double
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<StampsItemUiModel>(12)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isEnabled) 1 else 0)
        // count is a Double here, unlike the Int count in BonusesItemUiModel.
        out.writeDouble(count)
    }
}
