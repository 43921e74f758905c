package app.blocks

import android.os.Parcel
import android.os.Parcelable
import oblerel.ObleRelUiModel

data class OffersBlockUiModel(
    val id: String,
    val offersCarouselUiModel: ObleRelUiModel
) : Block() {

    override val key: Any = id

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order is id, then the carousel; the creator built with 2 must read fields in exactly
     * this order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeParcelable(offersCarouselUiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OffersBlockUiModel> = WidgetParcelCreator(2)
    }
}
