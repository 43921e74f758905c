package app.selection2

import location.Coordinates

/** Выбрали в списке точки */
data class OnStoreSelected(val location: Coordinates) : SelectionAction()
