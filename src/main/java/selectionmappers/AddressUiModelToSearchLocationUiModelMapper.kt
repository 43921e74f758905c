package selectionmappers

/** The delivery map's mapper of saved addresses to search rows, as its graph hands it in; the rows are made in `DeliveryStateAction` kind 2. */
class AddressUiModelToSearchLocationUiModelMapper
