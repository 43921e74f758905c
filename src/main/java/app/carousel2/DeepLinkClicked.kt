/*
 * A TabPresenter event carrying one string value. equals, hashCode and toString use only that
 * string, so two instances with the same value are equal.
 */
package app.carousel2

class DeepLinkClicked(
    val value: String
) : TabPresenter() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkClicked) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "DeepLinkClicked(value=${value})"
    }
}
