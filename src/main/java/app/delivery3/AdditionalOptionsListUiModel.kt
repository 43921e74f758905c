package app.delivery3

import android.os.Parcel
import android.os.Parcelable

/** The delivery types tabs screen's state: nothing selected yet, or the selected tab ([SelectedDeliveryMethodState]). */
abstract class AdditionalOptionsListUiModel : Parcelable

/** Before the selection mode chose a tab. */
object DeliveryInitialState : AdditionalOptionsListUiModel() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit
}
