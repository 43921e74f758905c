package app.loyalty.model

import android.os.Parcel
import app.cards.ParcelFactory

data class BonusesItemUiModel(
    override val isEnabled: Boolean,
    val count: Int
) : ItemUiModel() {

    companion object {
        @JvmField
        val CREATOR = ParcelFactory<BonusesItemUiModel>(10)
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The boolean is stored as int 1 or 0; read back in this same order.
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeInt(count)
    }
}
