/*
 * Wraps a banner model with an id that serves as its list key, and parcels both in order.
 */
package app.order.ui

import android.os.Parcel
import android.os.Parcelable
import app.promo.banner.BannerViewUiModel

data class OrderDetailsBannerUiModel(private val id: String, val bannerViewUiModel: BannerViewUiModel) : BaseUiModel() {

    override val diffKey: Any get() = id
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
    out.writeString(id)
    out.writeParcelable(bannerViewUiModel, i)
  }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderDetailsBannerUiModel> = object : Parcelable.Creator<OrderDetailsBannerUiModel> {
            override fun createFromParcel(`in`: Parcel): OrderDetailsBannerUiModel = run {
                val bannerId = `in`.readString();
                val banner: BannerViewUiModel? =
                    `in`.readParcelable(OrderDetailsBannerUiModel::class.java.classLoader)
                OrderDetailsBannerUiModel(bannerId!!, banner!!)
            }

            override fun newArray(size: Int): Array<OrderDetailsBannerUiModel?> = arrayOfNulls(size)
        }
    }

    val key = id
}
