/*
 * Carries the arguments for a product details screen and writes them to, and reads them back from,
 * an Android Parcel. equals, hashCode and toString give value semantics over its three fields, in
 * the way a data class would.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable

class ProductDetailsScreenArguments(
    val productCode: String,
    val condition: String? = null,
    val hasOpenedFromDuplicateProductCard: Boolean = false
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsScreenArguments) return false

        if (productCode != other.productCode) return false
        if (condition != other.condition) return false
        if (hasOpenedFromDuplicateProductCard != other.hasOpenedFromDuplicateProductCard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = productCode.hashCode()
        // A null condition adds 0. Each step multiplies by 31, so equal field values always give
        // equal hashes.
        result = 31 * result + (condition?.hashCode() ?: 0)
        result = 31 * result + (if (hasOpenedFromDuplicateProductCard) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ProductDetailsScreenArguments(productCode=$productCode, condition=$condition, hasOpenedFromDuplicateProductCard=$hasOpenedFromDuplicateProductCard)"
    }

    /**
     * The write order is product code, condition, then the flag as 1 or 0. Both CREATOR below and
     * kind 0 in ParcelCreator read in this order.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(productCode)
        parcel.writeString(condition)
        parcel.writeInt(if (hasOpenedFromDuplicateProductCard) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsScreenArguments> = object : Parcelable.Creator<ProductDetailsScreenArguments> {
            override fun createFromParcel(parcel: Parcel): ProductDetailsScreenArguments = run {
                ProductDetailsScreenArguments(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ProductDetailsScreenArguments?> = arrayOfNulls(size)
        }
    }
}
