/*
 * Search action carrying the location row the user tapped, as its display model.
 */
package app.searchlocation

import app.delivery2.SearchLocationUiModel

internal data class OnSearchLocationClicked(val item: SearchLocationUiModel) : SearchAction()
