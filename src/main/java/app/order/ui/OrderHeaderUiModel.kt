package app.order.ui

import android.os.Parcel
import android.os.Parcelable

/** The header over the order's products in its details; it carries nothing, its title is its layout's. */
data object OrderHeaderUiModel : BaseUiModel() {

    override val diffKey: Any get() = OrderHeaderUiModel::class.java.simpleName

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = Unit

    @JvmField
    val CREATOR: Parcelable.Creator<OrderHeaderUiModel> = object : Parcelable.Creator<OrderHeaderUiModel> {
        override fun createFromParcel(`in`: Parcel) = OrderHeaderUiModel
        override fun newArray(size: Int) = arrayOfNulls<OrderHeaderUiModel>(size)
    }
}
