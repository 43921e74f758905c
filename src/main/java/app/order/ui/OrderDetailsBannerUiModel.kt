package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.model.offer.OfferParcelCreator
import app.promo.banner.BannerViewUiModel

data class OrderDetailsBannerUiModel(private val id: String, val bannerViewUiModel: BannerViewUiModel) : BaseUiModel() {

    /**
     * The diff key is the banner id.
     */
    override fun getDiffKey() = key
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(id)
    out.writeParcelable(bannerViewUiModel, i)
  }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsBannerUiModel> = OfferParcelCreator(19)
    }

    /**
     * key is filled in from id during construction, before getDiffKey can run.
     */
    val key = id
}
