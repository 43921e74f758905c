package updates

import app.module.Effect

/** What the message screen is told to do: show progress on its button, or show new content. */
abstract class MarkdownInfoItemUiModel : Effect
