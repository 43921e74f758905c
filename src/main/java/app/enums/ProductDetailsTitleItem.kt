/*
 * Wraps one ProductDetailsTab value as a list item that is compared by that tab and parcelled as
 * the tab's enum name.
 */
package app.enums

import android.os.Parcel
import android.os.Parcelable
import app.productdetail.ProductDetailsTab

class ProductDetailsTitleItem(
    val tab: ProductDetailsTab
) : BaseUiModel() {

    /**
     * Every instance returns the same key: the fully qualified class name.
     */
    override val diffKey: Any
        get() = this::class.java.name

    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProductDetailsTitleItem) return false
        if (tab != other.tab) return false
        return true
    }

    override fun hashCode(): Int {
        return tab.hashCode()
    }

    override fun toString(): String {
        return "ProductDetailsTitleItem(tab=$tab)"
    }

    /**
     * Storing the name keeps the parcel independent of constant order. On reading, valueOf throws
     * IllegalArgumentException for a name with no matching constant, and !! throws on null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tab.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductDetailsTitleItem> = object : Parcelable.Creator<ProductDetailsTitleItem> {
            override fun createFromParcel(source: Parcel): ProductDetailsTitleItem {
    val selectedTab = ProductDetailsTab.valueOf(source.readString()!!)
    return ProductDetailsTitleItem(selectedTab)
            }

            override fun newArray(size: Int): Array<ProductDetailsTitleItem?> = arrayOfNulls(size)
        }
    }
}
