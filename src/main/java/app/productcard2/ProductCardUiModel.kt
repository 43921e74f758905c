/*
 * Holds everything a product card shows, from name, images and price to cart, stock, rating and
 * label data, and lets lists diff it by product id. It is parceled field by field, so
 * writeToParcel and the private constructor must keep the same order and encodings. Booleans go as
 * 1 or 0, nullable numbers as a presence flag followed by the value, the product type by enum
 * name, and the product itself by Java serialization.
 */
package app.productcard2

import android.os.Parcel
import android.os.Parcelable
import analytics.params2.CartEntryEventParams
import app.cart.ui.CartStateControllerUiModel
import app.diff.DiffItem
import app.price.ui.PriceUiModel
import app.product.Product
import app.product.ProductType

data class ProductCardUiModel(
    val id: String,
    val name: String,
    val images: List<ProductCardImageUiModel>,
    val priceModel: PriceUiModel?,
    val isFavorite: Boolean,
    val hasFavoriteAction: Boolean,
    val inCartQuantity: Int,
    val labels: Map<Boolean, List<Parcelable>>,
    val minStep: Int,
    val inStockQuantity: Int,
    val productType: ProductType,
    val isAvailable: Boolean,
    val portionWeight: Double?,
    val portionWeightUnit: String?,
    val priceDescription: String,
    val cartStateControllerUiModel: CartStateControllerUiModel,
    val standardWeight: Int?,
    val brand: String?,
    val isStampProduct: Boolean,
    val isAlcohol: Boolean,
    val shouldHideCartButton: Boolean,
    val isShowFrozenLabel: Boolean,
    val averageRating: Int?,
    val numberOfReviews: Int,
    val condition: String?,
    val product: Product,
    val cartEntryEventParams: CartEntryEventParams
) : DiffItem, Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProductCardUiModel> {
            override fun createFromParcel(parcel: Parcel) = ProductCardUiModel(parcel = parcel)
            override fun newArray(size: Int) = arrayOfNulls<ProductCardUiModel>(size)
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field marked with !! throws
     * if the parcel holds null in its place.
     */
    private constructor(
        parcel: Parcel
    ): this(
        id = parcel.readString()!!,
        name = parcel.readString()!!,
        images = List(parcel.readInt()) {
            ProductCardImageUiModel(imageUrl = parcel.readString()!!)
        },
        priceModel = parcel.readParcelable(PriceUiModel::class.java.classLoader),
        isFavorite = parcel.readInt() == 1,
        hasFavoriteAction = parcel.readInt() == 1,
        inCartQuantity = parcel.readInt(),
        labels = HashMap<Boolean, List<Parcelable>>().apply {
            repeat(parcel.readInt()) {
                val isFirst = parcel.readInt() == 1
                put(isFirst, List(parcel.readInt()) {
                    // Label classes load through this class's class loader, and a null label fails
                    // the cast.
                    parcel.readParcelable<Parcelable>(ProductCardUiModel::class.java.classLoader) as Parcelable
                })
            }
        },
        minStep = parcel.readInt(),
        inStockQuantity = parcel.readInt(),
        productType = ProductType.valueOf(parcel.readString()!!),
        isAvailable = parcel.readInt() == 1,
        portionWeight = if (parcel.readInt() == 1) parcel.readDouble() else null,
        portionWeightUnit = parcel.readString(),
        priceDescription = parcel.readString()!!,
        cartStateControllerUiModel = parcel.readParcelable(CartStateControllerUiModel::class.java.classLoader)!!,
        standardWeight = if (parcel.readInt() == 1) parcel.readInt() else null,
        brand = parcel.readString(),
        isStampProduct = parcel.readInt() == 1,
        isAlcohol = parcel.readInt() == 1,
        shouldHideCartButton = parcel.readInt() == 1,
        isShowFrozenLabel = parcel.readInt() == 1,
        averageRating = if (parcel.readInt() == 1) parcel.readInt() else null,
        numberOfReviews = parcel.readInt(),
        condition = parcel.readString(),
        product = parcel.readSerializable() as Product,
        cartEntryEventParams = parcel.readParcelable(CartEntryEventParams::class.java.classLoader)!!
    )

    override val diffKey: Any get() {
        return id
    }

    /**
     * Yields the new model as payload only when it is a product card that differs from this one;
     * an identical card or another item type gives null.
     */
    override fun getChangePayload(newItem: DiffItem): Any? {
        return if (newItem is ProductCardUiModel && newItem != this) {
            newItem
        } else {
            null
        }
    }

    /**
     * Data class equality covers every constructor field, so a change in the nested product or
     * labels also counts as a content change.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        return this == newItem
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(id)
            writeString(name)
            writeInt(images.size)
            images.forEach { it.writeToParcel(this, flags) }
            // A null price model is written as a null parcelable, which readParcelable turns back
            // into null.
            writeParcelable(priceModel, flags)
            writeInt(if (isFavorite) 1 else 0)
            writeInt(if (hasFavoriteAction) 1 else 0)
            writeInt(inCartQuantity)
            writeInt(labels.size)
            labels.entries.forEach {
                writeInt(if (it.key) 1 else 0)
                writeInt(it.value.size)
                it.value.forEach { label -> writeParcelable(label, flags) }
            }
            writeInt(minStep)
            writeInt(inStockQuantity)
            writeString(productType.name)
            writeInt(if (isAvailable) 1 else 0)
            // portionWeight 0.5 is written as 1 then 0.5, and null as a lone 0, which the
            // constructor mirrors when it reads.
            if (portionWeight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeDouble(portionWeight)
            }
            writeString(portionWeightUnit)
            writeString(priceDescription)
            writeParcelable(cartStateControllerUiModel, flags)
            if (standardWeight == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(standardWeight)
            }
            writeString(brand)
            writeInt(if (isStampProduct) 1 else 0)
            writeInt(if (isAlcohol) 1 else 0)
            writeInt(if (shouldHideCartButton) 1 else 0)
            writeInt(if (isShowFrozenLabel) 1 else 0)
            if (averageRating == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(averageRating)
            }
            writeInt(numberOfReviews)
            writeString(condition)
            // The product is Java-serialized, so Product and everything it holds must stay
            // serializable.
            writeSerializable(product)
            writeParcelable(cartEntryEventParams, flags)
        }
    }
}
