/*
 * Holds a widget's header, optional text below it, background image sources and color, optional
 * button and product list, and gives the widget value semantics over all nine constructor
 * properties. equals, hashCode and toString visit those properties in the same order, so two
 * instances built from equal data compare equal, hash alike and print the same.
 */
package app.home.widget

import app.common3.OptimizedImage
import app.content.Button2
import app.product.ProductShort

class SpecialProductsWidget(
    override val id: String,
    override val order: Int,
    val header: String,
    val textBelowHeader: String?,
    val backgroundImageUrl: String?,
    val optimizedBackgroundImageUrl: OptimizedImage?,
    val backgroundColor: Int?,
    val button: Button2?,
    val products: MutableList<ProductShort?>
) : BaseWidget() {
    /**
     * Because the class is final, the is check admits only SpecialProductsWidget instances.
     * Nullable properties compare with !=, so two nulls count as a match, and products compares
     * element by element in list order.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SpecialProductsWidget) return false

        if (id != other.id) return false
        if (order != other.order) return false
        if (header != other.header) return false
        if (textBelowHeader != other.textBelowHeader) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        if (optimizedBackgroundImageUrl != other.optimizedBackgroundImageUrl) return false
        if (backgroundColor != other.backgroundColor) return false
        if (button != other.button) return false
        if (products != other.products) return false

        return true
    }

    /**
     * Folds each property into the result with the multiplier 31, using 0 for a null. Because
     * products is a MutableList, adding or removing an item after the widget is stored in a
     * hash-based collection changes this value.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + header.hashCode()
        result = 31 * result + (textBelowHeader?.hashCode() ?: 0)
        result = 31 * result + (backgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (optimizedBackgroundImageUrl?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        result = 31 * result + products.hashCode()
        return result
    }

    override fun toString(): String {
        return "SpecialProductsWidget(" +
                "id=$id" +
                ", order=$order" +
                ", header=$header" +
                ", textBelowHeader=$textBelowHeader" +
                ", backgroundImageUrl=$backgroundImageUrl" +
                ", optimizedBackgroundImageUrl=$optimizedBackgroundImageUrl" +
                ", backgroundColor=$backgroundColor" +
                ", button=$button" +
                ", products=$products" +
                ")"
    }
}
