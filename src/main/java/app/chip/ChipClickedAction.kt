package app.chip

import app.events2.Action2
import chipgroup.ChipUiModel

/**
 * Событие которое возникает при клике на тэг.
 * @property chipUiModel ui-модель выбраннного чипа
 */
data class ChipClickedAction(
    val chipUiModel: ChipUiModel
) : Action2
