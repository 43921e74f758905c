/*
 * A cart list row for one banner, holding an id and a BannerViewUiModel and able to travel through
 * a Parcel. List diffing keys the row by its id, while equals and hashCode cover both fields. The
 * parcel holds the id first and then the banner, and CREATOR reads them back in that same order,
 * so the two sides must change together.
 */
package app.cart.ui2

import android.os.Parcel
import android.os.Parcelable
import analytics.sap.AppUtils
import app.diff.DiffItem
import app.parcel2.CartUiModel
import app.promo.banner.BannerViewUiModel

class CartBannerUiModel(
  val id: String,
  val bannerViewUiModel: BannerViewUiModel
): CartUiModel {
  val key = id
  override val diffKey: Any get() = key
  /**
   * The change payload handed back is the new item itself, not a computed difference.
   */
  override fun getChangePayload(other: DiffItem) = other
  override fun areContentsTheSame(other: DiffItem) = AppUtils.isEqualToOther(this, other)

  override fun describeContents() = 0

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CartBannerUiModel) return false

    if (id != other.id) return false
    if (bannerViewUiModel != other.bannerViewUiModel) return false

    return true
  }

  override fun hashCode(): Int {
    // Both fields that equals compares feed the hash, so equal rows always hash alike.
    var result = id.hashCode()
    result = 31 * result + bannerViewUiModel.hashCode()
    return result
  }

  override fun toString(): String {
    return "CartBannerUiModel(id=$id, bannerViewUiModel=$bannerViewUiModel)"
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
    writeString(id)
    writeParcelable(bannerViewUiModel, flags)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CartBannerUiModel> = object : Parcelable.Creator<CartBannerUiModel> {
        override fun createFromParcel(parcel: Parcel): CartBannerUiModel = run {
            // The reads mirror writeToParcel's order. A null id or banner coming out of the parcel
            // fails its !! check with a NullPointerException.
            CartBannerUiModel(parcel.readString()!!, parcel.readParcelable<BannerViewUiModel>(CartBannerUiModel::class.java.classLoader)!!)
        }

        override fun newArray(size: Int): Array<CartBannerUiModel?> = arrayOfNulls(size)
    }
  }
}
