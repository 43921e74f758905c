package updates

import app.module.Effect

/** What the message screen is told while it shows: progress on its button, or new content. */
interface MarkdownInfoItemUiModel : Effect

/** The name UpdateContent gives the message screen's effects. */
typealias UpdateEvent = MarkdownInfoItemUiModel

/** Progress on the message screen's positive button. */
sealed class ProgressEffect : MarkdownInfoItemUiModel {
    object START : ProgressEffect()
    object STOP : ProgressEffect()
}
