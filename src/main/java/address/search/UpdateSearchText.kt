/*
 * Screen effect carrying replacement text for the search query, registered when a tapped row needs
 * a refined search; equality and hash follow that text.
 */
package address.search

class UpdateSearchText(val searchText: String) : SearchScreenEffect() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UpdateSearchText) return false

        if (searchText != other.searchText) return false

        return true
    }

    override fun hashCode(): Int {
        return searchText.hashCode()
    }

    override fun toString(): String {
        return "UpdateSearchText(searchText=$searchText)"
    }
}
