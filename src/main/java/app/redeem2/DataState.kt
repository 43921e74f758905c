/*
 * Holds the loaded catalog model as a RedeemState, and parcels it by writing only that model.
 */
package app.redeem2

import android.os.Parcel
import android.os.Parcelable
import app.product3.RedeemCatalogUiModel

data class DataState(val uiModel: RedeemCatalogUiModel) : RedeemState(), Parcelable {

    override fun describeContents(): Int = 0

    override fun toString(): String = "Data(uiModel=$uiModel)"

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        uiModel.writeToParcel(out, flags)
    }

    companion object {
        /** The merged `app.carousel2.ParcelCreator`'s kind 9, moved in. */
        @JvmField
        val CREATOR: Parcelable.Creator<DataState> = object : Parcelable.Creator<DataState> {
            // Reads the model back through RedeemCatalogUiModel.CREATOR, which matches
            // writeToParcel because that method writes nothing but the model.
            override fun createFromParcel(parcel: Parcel) = DataState(RedeemCatalogUiModel.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DataState?> = arrayOfNulls(size)
        }
    }
}
