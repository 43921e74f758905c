/*
 * Describes a navigation step that opens CouponDetailsFragment with the given coupon arguments.
 * getFragment makes a new fragment on each call and attaches the arguments under a fixed key.
 * writeToParcel writes only the arguments. CREATOR, a ScreenCreator built with 14, recreates the
 * step from a parcel.
 */
package app.screen.coupon

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.catalog.navigation.ScreenCreator
import app.model2.CouponDetailsScreenArguments
import app.navigation2.FragmentChainStep
import device.info.putArguments
import ru.av.feature.coupondetails.screens.details.view.CouponDetailsFragment

class CouponDetailsScreen(
  val arguments: CouponDetailsScreenArguments
) : FragmentChainStep(0) {

  override fun getScreenClass() = CouponDetailsFragment::class

  override fun getFragment(): Fragment {
    val fragment = CouponDetailsFragment()
    fragment.putArguments(
      "ru.av.feature.coupondetails.screens.view.COUPON_ID" to arguments
    )
    return fragment
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeParcelable(arguments, flags)
  }

  companion object {
    @JvmField val CREATOR: Parcelable.Creator<CouponDetailsScreen> =
        ScreenCreator<CouponDetailsScreen>(14)
  }
}
