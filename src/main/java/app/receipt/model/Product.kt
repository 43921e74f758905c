/*
 * Holds one receipt line with its numbers, discounts, price models and a gift flag, and serialises
 * it to a Parcel field by field. writeToParcel and CREATOR must stay in lockstep, since the parcel
 * keeps only values in order. Discounts travel as a count followed by bare Discount records rather
 * than as parcelables.
 */
package app.receipt.model

import app.order.ui.AggregatedOrderReceiptItem
import android.os.Parcel
import android.os.Parcelable
import app.price.ui.PriceUiModel
import app.util.CodecUtils

class Product(
    val indexNumber: Int,
    val productName: String,
    val price: Double,
    val quantity: Double,
    val discounts: List<Discount>,
    val payedWithBonus: PriceUiModel,
    val summaryWithDiscount: PriceUiModel,
    val discountSum: PriceUiModel,
    val isGift: Boolean
) : AggregatedOrderReceiptItem<Product>() {

  override fun describeContents(): Int = 0

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(indexNumber)
    out.writeString(productName)
    out.writeDouble(price)
    out.writeDouble(quantity)
    // For a line with one discount this writes 1 and then that discount's name and price model.
    for (discount in CodecUtils.writeListSizeAndIterator(discounts, out)) {
      (discount as Discount).writeToParcel(out, flags)
    }
    // These three models share a type, so swapping two of them here or in CREATOR would not fail
    // but would silently swap the values.
    out.writeParcelable(payedWithBonus, flags)
    out.writeParcelable(summaryWithDiscount, flags)
    out.writeParcelable(discountSum, flags)
    // The flag becomes 1 or 0, and CREATOR treats any nonzero int as true.
    out.writeInt(if (isGift) 1 else 0)
  }

  companion object {

    @JvmField
    val CREATOR: Parcelable.Creator<Product> = object : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel): Product = Product(
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readDouble(),
            parcel.readDouble(),
            parcel.run {
                // This is the count written by writeListSizeAndIterator, and that many Discount
                // records follow before the price models.
                val size = readInt()
                val models = ArrayList<Discount>(size)
                repeat(size) {
                    models.add(Discount.CREATOR.createFromParcel(this))
                }
                models
            },
            parcel.readParcelable<PriceUiModel>(
                Product::class.java.classLoader
            )!!,
            parcel.readParcelable<PriceUiModel>(
                Product::class.java.classLoader
            )!!,
            parcel.readParcelable<PriceUiModel>(
                Product::class.java.classLoader
            )!!,
            (parcel.readInt() != 0)
        )

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }

  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is Product) return false

    if (indexNumber != other.indexNumber) return false
    if (productName != other.productName) return false
    // Doubles are compared with compareTo, so NaN matches NaN and 0.0 differs from -0.0, in line
    // with the bit-based hash below.
    if (price.compareTo(other.price) != 0) return false
    if (quantity.compareTo(other.quantity) != 0) return false
    if (discounts != other.discounts) return false
    if (payedWithBonus != other.payedWithBonus) return false
    if (summaryWithDiscount != other.summaryWithDiscount) return false
    if (discountSum != other.discountSum) return false
    if (isGift != other.isGift) return false

    return true
  }

  override fun hashCode(): Int {
    var result = indexNumber.hashCode()
    result = 31 * result + productName.hashCode()
    result = 31 * result + price.hashCode()
    result = 31 * result + quantity.hashCode()
    result = 31 * result + discounts.hashCode()
    result = 31 * result + payedWithBonus.hashCode()
    result = 31 * result + summaryWithDiscount.hashCode()
    result = 31 * result + discountSum.hashCode()
    // A gift adds 1 and a non-gift adds 0 in the final step.
    result = 31 * result + (if (isGift) 1 else 0)
    return result
  }

  override fun toString(): String {
    return "Product(indexNumber=$indexNumber, productName=$productName, price=$price, quantity=$quantity, discounts=$discounts, payedWithBonus=$payedWithBonus, summaryWithDiscount=$summaryWithDiscount, discountSum=$discountSum, isGift=$isGift)"
  }

}
