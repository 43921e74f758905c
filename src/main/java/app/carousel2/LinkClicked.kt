/*
 * A TabItem event carrying one link string. equals, hashCode and toString depend on that link
 * alone, so equal links give equal events.
 */
package app.carousel2

class LinkClicked(
    val link: String
) : TabItem() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinkClicked) return false

        if (link != other.link) return false

        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun toString(): String {
        return "LinkClicked(link=${link})"
    }
}
