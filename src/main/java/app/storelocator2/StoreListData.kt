/*
 * Parcelable location state wrapping a store locator UI model. writeToParcel delegates wholly to
 * the model, so the parcel holds only the model's data. CREATOR rebuilds the wrapper by reading
 * that model back with StoreLocatorUiModel.CREATOR.
 */
package app.storelocator2

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.switchmap.order.StoreLocatorUiModel

data class StoreListData(val uiModel: StoreLocatorUiModel) : ActionResult(), LocationState {

    override fun writeToParcel(out: Parcel, flags: Int) = uiModel.writeToParcel(out, flags)

    override fun describeContents() = 0

    override fun toString() = "Data(uiModel=$uiModel)"

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<StoreListData> = ParcelableCreator.create { parcel ->
            StoreListData(
            StoreLocatorUiModel.CREATOR.createFromParcel(parcel)
            )
        }
    }

}
