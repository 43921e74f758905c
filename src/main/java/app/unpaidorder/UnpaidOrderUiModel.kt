/*
 * Parcelable UI model for an unpaid order card, holding display texts, product images, the order
 * ID, a cancelled flag and a countdown timer model. writeToParcel writes the fields in declaration
 * order, and createFromParcel reads them back in that same order. The two must stay aligned
 * whenever a field is added or moved.
 */
package app.unpaidorder

import android.os.Parcel
import android.os.Parcelable
import ui.CountDownTimerUiModel
import app.enums.ProductImageUiModel as AndroidImage

data class UnpaidOrderUiModel(
    val title: String,
    val description: String,
    val productImages: ArrayList<AndroidImage>,
    val orderId: String,
    val orderTitle: String,
    val price: String,
    val productsCount: String,
    val buttonText: String,
    val cancelMessageTitle: String,
    val cancelMessageDescription: String,
    val cancelMessageButton: String,
    val isCancelled: Boolean,
    val countDownTimerUiModel: CountDownTimerUiModel
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnpaidOrderUiModel> = object : Parcelable.Creator<UnpaidOrderUiModel> {
            override fun createFromParcel(parcel: Parcel): UnpaidOrderUiModel {
                val classLoader = UnpaidOrderUiModel::class.java.classLoader
                // Title and description are read into locals first because the image list, third
                // in the parcel, has to be filled by a separate statement.
                val title = parcel.readString()!!
                val description = parcel.readString()!!
                val productImages = ArrayList<AndroidImage>()
                // The list is filled from the parcel, using this class's loader to resolve each
                // image element.
                parcel.readParcelableList(productImages, classLoader)
                return UnpaidOrderUiModel(
                    title = title,
                    description = description,
                    productImages = productImages,
                    orderId = parcel.readString()!!,
                    orderTitle = parcel.readString()!!,
                    price = parcel.readString()!!,
                    productsCount = parcel.readString()!!,
                    buttonText = parcel.readString()!!,
                    cancelMessageTitle = parcel.readString()!!,
                    cancelMessageDescription = parcel.readString()!!,
                    cancelMessageButton = parcel.readString()!!,
                    isCancelled = parcel.readInt() == 1,
                    countDownTimerUiModel = parcel.readParcelable<CountDownTimerUiModel>(classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<UnpaidOrderUiModel?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(title)
        out.writeString(description)
        out.writeParcelableList(productImages, flags)
        out.writeString(orderId)
        out.writeString(orderTitle)
        out.writeString(price)
        out.writeString(productsCount)
        out.writeString(buttonText)
        out.writeString(cancelMessageTitle)
        out.writeString(cancelMessageDescription)
        out.writeString(cancelMessageButton)
        out.writeInt(if (isCancelled) 1 else 0)
        out.writeParcelable(countDownTimerUiModel, flags)
    }
}
