/*
 * Search action that carries one chip model.
 */
package app.search.presentation

import chipgroup.ChipUiModel

data class SearchTapsChipClickedAction(
    val chipUiModel: ChipUiModel
) : SearchAction()
