package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
import app.order.model.OrderListUiModel

data class Data(val uiModel: OrderListUiModel) : BaseEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the model's fields inline without its class name, unlike Empty, which uses
        // writeParcelable.
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = OfferParcelCreator(28) as Parcelable.Creator<Data>
    }
}
