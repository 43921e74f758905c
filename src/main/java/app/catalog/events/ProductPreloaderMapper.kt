package app.catalog.events

/**
 * What the product list's image preloader maps its rows with: `UiModelToImagesFunction` holds the
 * mapping (a card's first image), so the list's adapter is handed one of these.
 */
class ProductPreloaderMapper
