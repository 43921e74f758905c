package app.events6

import android.os.Parcel
import android.os.Parcelable
import app.parcelable.ParcelableCreator
import app.order.model.OrderListUiModel

data class Data(val uiModel: OrderListUiModel) : BaseEvent() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The parcelized model's own creator is not visible to Kotlin code, so it goes with its
        // class name, as in Empty.
        out.writeParcelable(uiModel, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = ParcelableCreator.create { `in` ->
            val items: OrderListUiModel = `in`.readParcelable(Data::class.java.classLoader)!!
            Data(items)
        }
    }
}
