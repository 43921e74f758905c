/*
 * Action that wraps one optional TagViewUiModel and is parcelled through @Parcelize.
 */
package app.ui.model

import app.ui.args.TagViewUiModel
import kotlinx.parcelize.Parcelize

/**
 * Описание тэга.
 */
@Parcelize
data class LabelUiModel(
    val args: TagViewUiModel?
) : ActionUiModel() {

    /**
     * The output nests the toString text of args.
     */
    override fun toString(): String = "Label(args=$args)"
}
