package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator

data class OfdButton(val ofdUrl: String) : BaseUiModel() {

    override val diffKey: Any get() {
        // The key is the class name, not the URL. A URL change updates the same item.
        return OfdButton::class.java.simpleName
    }
    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(ofdUrl)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OfdButton> = OfferParcelCreator(15)
    }
}
