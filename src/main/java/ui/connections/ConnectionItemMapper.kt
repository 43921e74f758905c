package ui.connections

import buttonmapping.ButtonMapper

/** The connection items' mapper as the promo details hold it: the button of a charity's details through [buttonMapper]. */
class ConnectionItemMapper(val buttonMapper: ButtonMapper)
