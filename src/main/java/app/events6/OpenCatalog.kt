package app.events6

/**
 * The button of an empty order list that opens the catalogue.
 */
object OpenCatalog : BaseAction()
