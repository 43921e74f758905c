package app.more.state

/** The More tab's action for a screen event that asks for nothing. */
object MoreScreenNoOp : MarkdownInfoItemUiModel()
