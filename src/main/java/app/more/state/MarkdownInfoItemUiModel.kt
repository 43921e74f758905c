package app.more.state

import app.events2.Action2

/**
 * The actions of the More tab.
 */
abstract class MarkdownInfoItemUiModel : Action2
