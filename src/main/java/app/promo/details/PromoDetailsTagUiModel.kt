/*
 * Wraps a single tag view model as a promo details item. Its diff key and screen type are both the
 * constant TAG, and it parcels only the tag, reading it back with the tag class's class loader.
 */
package app.promo.details

import android.os.Parcel
import android.os.Parcelable
import app.diff.DiffItem
import app.ui.args.TagViewUiModel

data class PromoDetailsTagUiModel(
    val tag: TagViewUiModel
) : DiffItem, ScreenProvider, Parcelable {

    override val diffKey: Any get() {
        return PromoDetailsItemType.TAG
    }

    override fun provideScreen(): PromoDetailsItemType {
        return PromoDetailsItemType.TAG
    }

    companion object CREATOR : Parcelable.Creator<PromoDetailsTagUiModel> {
        override fun createFromParcel(parcel: Parcel): PromoDetailsTagUiModel {
            // !! throws if the tag comes back null.
            return PromoDetailsTagUiModel(
                parcel.readParcelable(TagViewUiModel::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PromoDetailsTagUiModel?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(tag, flags)
    }

}
