package connections2

import app.events2.Action2

/**
 * The actions of the connections screen.
 */
abstract class AdditionalOptionsListUiModel : Action2
