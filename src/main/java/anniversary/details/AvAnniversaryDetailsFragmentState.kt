/*
 * Holds what the anniversary details screen shows (a data state, the toolbar color and title, and
 * a navigation bar model) and carries it through a Parcel. writeToParcel writes the four fields in
 * declaration order, and CREATOR reads them back in that same order, so adding or reordering a
 * field means changing both sides together.
 */
package anniversary.details

import android.os.Parcel
import android.os.Parcelable
import app.navigation5.NavigationBarUiModel
import app.store3.StateParcelable

data class AvAnniversaryDetailsFragmentState(
  val dataState: AbstractStyle,
  val toolbarColor: Int,
  val toolbarTitle: String?,
  val navigationBarUiModel: NavigationBarUiModel?
) : StateParcelable, Parcelable {

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    // writeParcelable also records the concrete class, so a Data or any other AbstractStyle
    // subtype comes back as itself.
    parcel.writeParcelable(dataState, flags)
    parcel.writeInt(toolbarColor)
    parcel.writeString(toolbarTitle)
    parcel.writeParcelable(navigationBarUiModel, flags)
  }

  override fun describeContents(): Int {
    return 0
  }

  companion object {
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = object : Parcelable.Creator<AvAnniversaryDetailsFragmentState> {
            override fun createFromParcel(parcel: Parcel): AvAnniversaryDetailsFragmentState = run {
                val style: AbstractStyle? = parcel.readParcelable(AvAnniversaryDetailsFragmentState::class.java.classLoader)
                val advertisementViewType: Int = parcel.readInt()
                val content: String? = parcel.readString()
                val navigationBarUiModel: NavigationBarUiModel? = parcel.readParcelable(AvAnniversaryDetailsFragmentState::class.java.classLoader)
                // advertisementViewType and content hold the toolbar color and title read back; a
                // null data state in the parcel makes the !! throw NullPointerException.
                AvAnniversaryDetailsFragmentState(style!!, advertisementViewType, content, navigationBarUiModel)
            } as AvAnniversaryDetailsFragmentState

            override fun newArray(size: Int) = arrayOfNulls<AvAnniversaryDetailsFragmentState>(size)
        }
  }
}

/** The same model under the name its other users give it. */
typealias DetailsFragmentState = AvAnniversaryDetailsFragmentState
