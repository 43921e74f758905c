package addressmapdi

import ru.av.feature.address.map.screens.map.view.AddressMapFragment

/** The address map screen's graph, one per map fragment. */
interface AddressMapComponent {
    companion object {
        fun create(fragment: AddressMapFragment): AddressMapComponent = AddressMapComponentImpl(fragment)
    }
}
