/*
 * List item for one product, keyed by its code, that flattens itself into a Parcel and back.
 * writeToParcel and the Parcel constructor walk the fields in the same order, so adding or moving
 * a field means changing both. Nested models go through readParcelable, the image through Java
 * serialization and the product type by enum name.
 */
package app.product3

import android.os.Parcel
import android.os.Parcelable
import app.common3.Image
import app.counter.ui.CounterViewUiModel
import app.price.ui.PriceUiModel
import app.product.ProductType
import product.label.ProductLabelUiModel

data class ProductEntry(
    val code: String,
    val name: String,
    val description: String,
    val counter: CounterViewUiModel,
    val image: Image?,
    val price: PriceUiModel,
    val bonusPrice: Double,
    val label: ProductLabelUiModel?,
    val isMinRetailPriceEntry: Boolean,
    val minRetailPriceDisplayValue: String,
    val minRetailPrice: Int,
    val productType: ProductType,
    val weightStep: Double,
    val countStep: Int

) : UiItem() {

    override val diffKey: Any get() = code

    override fun describeContents(): Int {
        return 0
    }

    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readParcelable<CounterViewUiModel>(CounterViewUiModel::class.java.classLoader)!!,
        parcel.readSerializable().run { this as? Image },
        parcel.readParcelable<PriceUiModel>(PriceUiModel::class.java.classLoader)!!,
        parcel.readDouble(),
        parcel.readParcelable<ProductLabelUiModel>(ProductLabelUiModel::class.java.classLoader),
        parcel.readInt() == 1,
        parcel.readString()!!,
        parcel.readInt(),
        ProductType.valueOf(parcel.readString()!!),
        parcel.readDouble(),
        parcel.readInt()
    )

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(code)
        out.writeString(name)
        out.writeString(description)
        out.writeParcelable(counter, flags)
        out.writeSerializable(image)
        out.writeParcelable(price, flags)
        out.writeDouble(bonusPrice)
        out.writeParcelable(label, flags)
        out.writeInt(if (isMinRetailPriceEntry) 1 else 0)
        out.writeString(minRetailPriceDisplayValue)
        out.writeInt(minRetailPrice)
        out.writeString(productType.name)
        out.writeDouble(weightStep)
        out.writeInt(countStep)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ProductEntry> = object : Parcelable.Creator<ProductEntry> {
            override fun createFromParcel(parcel: Parcel): ProductEntry = ProductEntry(parcel)

            override fun newArray(size: Int): Array<ProductEntry?> = arrayOfNulls(size)
        }
    }


}
