package onboarding2

import app.events2.Action2

/**
 * The actions of the onboarding screen.
 */
abstract class MarkdownInfoItemUiModel : Action2
