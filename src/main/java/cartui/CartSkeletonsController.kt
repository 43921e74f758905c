package cartui

/** The cart screen's loading placeholders; the screen makes one and calls nothing on it yet. */
class CartSkeletonsController
