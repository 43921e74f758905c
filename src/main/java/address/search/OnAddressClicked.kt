/*
 * Carries the address row the user tapped on the search screen, as a search screen action with
 * value equality on that one address.
 */
package address.search

import app.address.AddressUiModel

class OnAddressClicked(val address: AddressUiModel) : SearchScreenAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnAddressClicked) return false

        if (address != other.address) return false

        return true
    }

    override fun hashCode(): Int {
        return address.hashCode()
    }

    override fun toString(): String {
        return "OnAddressClicked(address=$address)"
    }

}
