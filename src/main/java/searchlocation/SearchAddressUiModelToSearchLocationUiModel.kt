package searchlocation

/** The delivery map's mapper of found addresses to search rows, as its graph hands it in; the rows are made in `DeliverySourceMapper` kind 5. */
class SearchAddressUiModelToSearchLocationUiModel
