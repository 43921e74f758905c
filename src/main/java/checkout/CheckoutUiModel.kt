/*
 * Bundles the price and checkout button display models into one Parcelable. Both are written and
 * read in a fixed order: the price model first, then the button's fields inline.
 */
package checkout

import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel
import checkout2.CheckoutButtonUiModel

/**
 * UI модель оформления заказа
 *
 * @param priceUiModel отображение цен
 * @param buttonUiModel отображение кнопки
 */
data class CheckoutUiModel(
    val priceUiModel: PriceUiModel,
    val buttonUiModel: CheckoutButtonUiModel
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeParcelable(priceUiModel, flags)
            // The button is written inline without a class name, so createFromParcel must read it
            // at this same position through CheckoutButtonUiModel.CREATOR.
            buttonUiModel.writeToParcel(this, flags)
        }
    }

    override fun describeContents() = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<CheckoutUiModel> = object : Parcelable.Creator<CheckoutUiModel> {
            override fun createFromParcel(parcel: Parcel) = CheckoutUiModel(
                parcel.readParcelable(PriceUiModel::class.java.classLoader)!!,
                CheckoutButtonUiModel.CREATOR.createFromParcel(parcel)
            )

            override fun newArray(size: Int): Array<CheckoutUiModel?> = arrayOfNulls(size)
        }
    }
}
