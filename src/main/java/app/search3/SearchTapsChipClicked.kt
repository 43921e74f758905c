/*
 * Click event carrying the taps chip the user tapped.
 */
package app.search3

import chipgroup.ChipUiModel

data class SearchTapsChipClicked(val chipUiModel: ChipUiModel) : OrderActionResult()
