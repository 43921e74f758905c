package app.createreview

import app.events2.Action2

/**
 * The actions of the review writing screen.
 */
abstract class MarkdownInfoItemUiModel : Action2
