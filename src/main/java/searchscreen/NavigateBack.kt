package searchscreen

import address.search.SearchScreenEffect

/** The address search's effect once an address is chosen (the view model's `AddressChosen`): the screen closes. */
object NavigateBack : SearchScreenEffect()
