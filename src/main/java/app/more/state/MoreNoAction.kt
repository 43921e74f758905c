package app.more.state

/** The More tab's action that asks for nothing (what its content list's events map to). */
object MoreNoAction : MarkdownInfoItemUiModel()
