/*
 * Holds everything the product-details header shows as a list item that is compared by value and
 * can cross a Parcel. That includes the code, images, name, favourite state, optional rating,
 * action flags, labels, price texts, share text and the Product itself. writeToParcel and
 * createFromParcel share one order of fourteen entries. Lists go as a count followed by their
 * elements, the rating as a presence flag plus value, booleans as 1 or 0, and the Product through
 * Java serialization. equals and hashCode include every property.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.product.Product

class ProductDetailsHeaderItemUiModel(
    val productCode: String,
    val productImages: ArrayList<ProductImageUiModel>,
    val productName: String,
    val isFavorite: Boolean,
    val rating: Int?,
    val hasFavoriteAction: Boolean,
    val hasShareAction: Boolean,
    val labels: ArrayList<Parcelable>,
    val isDiscount: Boolean,
    val priceDescription: String,
    val shouldShowFrozenLabel: Boolean,
    val priceAndWeightCanChangeMessage: String,
    val shareText: String,
    val product: Product
) : BaseUiModel() {

    /**
     * Every header shares the fully qualified class name as its key.
     */
    override val diffKey: Any
        get() = this::class.java.name

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsHeaderItemUiModel) return false
        if (productCode != other.productCode) return false
        if (productImages != other.productImages) return false
        if (productName != other.productName) return false
        if (isFavorite != other.isFavorite) return false
        if (rating != other.rating) return false
        if (hasFavoriteAction != other.hasFavoriteAction) return false
        if (hasShareAction != other.hasShareAction) return false
        if (labels != other.labels) return false
        if (isDiscount != other.isDiscount) return false
        if (priceDescription != other.priceDescription) return false
        if (shouldShowFrozenLabel != other.shouldShowFrozenLabel) return false
        if (priceAndWeightCanChangeMessage != other.priceAndWeightCanChangeMessage) return false
        if (shareText != other.shareText) return false
        // Uses Product's own equals, so what counts as a change here depends on that class.
        if (product != other.product) return false
        return true
    }

    override fun hashCode(): Int {
        var result = productCode.hashCode()
        result = 31 * result + productImages.hashCode()
        result = 31 * result + productName.hashCode()
        result = 31 * result + (if (isFavorite) 1 else 0)
        result = 31 * result + (rating?.hashCode() ?: 0)
        result = 31 * result + (if (hasFavoriteAction) 1 else 0)
        result = 31 * result + (if (hasShareAction) 1 else 0)
        result = 31 * result + labels.hashCode()
        result = 31 * result + (if (isDiscount) 1 else 0)
        result = 31 * result + priceDescription.hashCode()
        result = 31 * result + (if (shouldShowFrozenLabel) 1 else 0)
        result = 31 * result + priceAndWeightCanChangeMessage.hashCode()
        result = 31 * result + shareText.hashCode()
        result = 31 * result + product.hashCode()
        return result
    }

    override fun toString(): String {
        return "ProductDetailsHeaderItemUiModel(productCode=$productCode, productImages=$productImages, productName=$productName, isFavorite=$isFavorite, rating=$rating, hasFavoriteAction=$hasFavoriteAction, hasShareAction=$hasShareAction, labels=$labels, isDiscount=$isDiscount, priceDescription=$priceDescription, shouldShowFrozenLabel=$shouldShowFrozenLabel, priceAndWeightCanChangeMessage=$priceAndWeightCanChangeMessage, shareText=$shareText, product=$product)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productCode)
        // Images go out through their own writeToParcel with no class header, unlike the labels
        // below. The reader must therefore rebuild each one with ProductImageUiModel.CREATOR.
        parcel.writeInt(productImages.size)
        productImages.forEach { it.writeToParcel(parcel, flags) }
        parcel.writeString(productName)
        parcel.writeInt(if (isFavorite) 1 else 0)
        // A null rating writes only 0, while a rating of 4 writes 1 then 4.
        if (rating == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(rating)
        }

        parcel.writeInt(if (hasFavoriteAction) 1 else 0)
        parcel.writeInt(if (hasShareAction) 1 else 0)
        parcel.writeInt(labels.size)
        labels.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(if (isDiscount) 1 else 0)
        parcel.writeString(priceDescription)
        parcel.writeInt(if (shouldShowFrozenLabel) 1 else 0)
        parcel.writeString(priceAndWeightCanChangeMessage)
        parcel.writeString(shareText)
        // Goes through Java serialization, so product must be Serializable. The reader casts the
        // result back to Product.
        parcel.writeSerializable(product)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsHeaderItemUiModel> = object : Parcelable.Creator<ProductDetailsHeaderItemUiModel> {
            // Reads the fourteen entries in write order. The local names differ from the
            // properties, and values match constructor parameters only by position. Each
            // readString()!! throws if a null string was written for a non-null property.
            override fun createFromParcel(source: Parcel): ProductDetailsHeaderItemUiModel = run {
                val id = source.readString()!!
                val urls = source.readInt().let { size -> ArrayList<ProductImageUiModel>(size).apply {	repeat(size) { add(ProductImageUiModel.CREATOR.createFromParcel(source)) }	} }
                val title = source.readString()!!
                val isFavorite = source.readInt() != 0
                val priceLabelBg = if (source.readInt() == 0) null else source.readInt()
                val isCatalogLabelVisible = source.readInt() != 0
                val isCopyCatalogLabelVisible = source.readInt() != 0
                // Reads each label with this class's loader. Every label was written by
                // writeParcelable with its own class, so mixed Parcelable types come back intact.
                // A null element throws at !!.
                val tags = source.readInt().let { size -> ArrayList<Parcelable>(size).apply {	repeat(size) { add(source.readParcelable<Parcelable>(ProductDetailsHeaderItemUiModel::class.java.classLoader)!!) }	} }
                val hasPrescription = source.readInt() != 0
                val packagePriceLabel = source.readString()!!
                val isHistoryOrder = source.readInt() != 0
                val shareTitle = source.readString()!!
                val shareUrl = source.readString()!!
                val product = source.readSerializable() as Product
                ProductDetailsHeaderItemUiModel(id, urls, title, isFavorite, priceLabelBg, isCatalogLabelVisible, isCopyCatalogLabelVisible, tags, hasPrescription, packagePriceLabel, isHistoryOrder, shareTitle, shareUrl, product)
            }

            override fun newArray(size: Int): Array<ProductDetailsHeaderItemUiModel?> = arrayOfNulls(size)
        }
    }
}
