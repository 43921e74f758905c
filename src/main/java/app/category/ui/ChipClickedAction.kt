/*
 * A result state whose only value is one ChipUiModel.
 */
package app.category.ui

import chipgroup.ChipUiModel

data class ChipClickedAction(val chipUiModel: ChipUiModel) : CartResultState()
