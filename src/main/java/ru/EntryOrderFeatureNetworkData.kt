package ru

import com.google.gson.annotations.SerializedName

/**
 * Корзина, относящаяся к дополнительной опции оформления заказа
 *
 * @property entryNumber Порядковый номер корзины в списке корзин заказа
 * @property product Товар в корзине
 * @property isSelected Выбрана ли указанная корзина
 */
class EntryOrderFeatureNetworkData(
    @SerializedName("entryNumber")
    val entryNumber: Int,
    @SerializedName("selected")
    val isSelected: Boolean,
) {
    /**
     * Not a constructor parameter and starts as null. Kotlin code cannot assign it after
     * construction.
     */
    @SerializedName("product")
    val product: ProductOrderFeatureNetworkData? = null

    /**
     * Written by hand so that product is compared along with the constructor fields entryNumber
     * and isSelected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryOrderFeatureNetworkData) return false

        if (entryNumber != other.entryNumber) return false
        if (product != other.product) return false
        return isSelected == other.isSelected
    }

    override fun hashCode(): Int {
        var result = entryNumber.hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        // A Boolean adds 1 for true and 0 for false.
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun toString() =
        "EntryOrderFeatureNetworkData(entryNumber=$entryNumber, product=$product, isSelected=$isSelected)"

}
