/*
 * Carries a widget's id and order, an optional title and subtitle, a required background and
 * details link, and an optional product. Instances are compared and hashed by all seven
 * constructor properties.
 */
package app.home.widget

import app.content.Background
import app.content.Button2
import app.product.ProductShort

class StampsWidget(
    override val id: String,
    override val order: Int,
    val title: String?,
    val subtitle: String?,

    val background: Background,
    val product: ProductShort?,
    val detailsLink: Button2,
) : BaseWidget() {

    /**
     * Returns false at the first differing property. Title, subtitle and product may be null on
     * both sides and still match, while background and detailsLink rely on their own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampsWidget) return false

        if (id != other.id) return false
        if (order != other.order) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (background != other.background) return false
        if (product != other.product) return false
        if (detailsLink != other.detailsLink) return false

        return true
    }

    /**
     * For order 2 and an id hash h, the first step gives 31*h + 2. Each later property multiplies
     * the running value by 31 before adding its own hash, or 0 when it is null.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + order.hashCode()
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (subtitle?.hashCode() ?: 0)
        result = 31 * result + background.hashCode()
        result = 31 * result + (product?.hashCode() ?: 0)
        result = 31 * result + detailsLink.hashCode()
        return result
    }

    override fun toString(): String {
        return "StampsWidget(" +
                "id=$id" +
                ", order=$order" +
                ", title=$title" +
                ", subtitle=$subtitle" +
                ", background=$background" +
                ", product=$product" +
                ", detailsLink=$detailsLink" +
                ")"
    }
}
