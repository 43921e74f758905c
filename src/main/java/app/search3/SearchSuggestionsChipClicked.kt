/*
 * Click event carrying the suggestion chip the user tapped.
 */
package app.search3

import chipgroup.ChipUiModel

data class SearchSuggestionsChipClicked(val chipUiModel: ChipUiModel) : OrderActionResult()
