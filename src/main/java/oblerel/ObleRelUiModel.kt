package oblerel

import android.os.Parcel
import android.os.Parcelable
import app.ecom.offer.OfferCardUiModel
import app.promo.banner.ParcelCreator
import app.ui.model.HeaderViewUiModel
import parcellist.ParcelListUtils

internal data class ObleRelUiModel(
    val header: String,
    val textBelowHeader: String?,
    val isShowAllButtonVisible: Boolean,
    val offers: List<OfferCardUiModel>,
    val headerViewUiModel: HeaderViewUiModel?,
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun hashCode(): Int {
        var result = header.hashCode()
        result = result * 31 + (textBelowHeader?.hashCode() ?: 0)
        result = result * 31 + (if (isShowAllButtonVisible) 1 else 0)
        result = result * 31 + offers.hashCode()
        result = result * 31 + (headerViewUiModel?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(header)
        out.writeString(textBelowHeader)
        // The boolean is stored as an int, 1 for true and 0 for false.
        out.writeInt(if (isShowAllButtonVisible) 1 else 0)
        // The parcel is passed to iterate before any offer is written. Each offer is cast to
        // Parcelable, so an offer that is not Parcelable throws ClassCastException.
        val iterator = ParcelListUtils.iterate(offers, out)
        while (iterator.hasNext()) {
            out.writeParcelable(iterator.next() as Parcelable, flags)
        }
        // The nullable header model is written last, and writeParcelable accepts null.
        out.writeParcelable(headerViewUiModel, flags)
    }

    companion object {
        @JvmField @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<ObleRelUiModel> =
            ParcelCreator(23) as Parcelable.Creator<ObleRelUiModel>
    }
}
