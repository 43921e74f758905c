package connections2

import app.events2.Action2

/**
 * The actions of the connections screen.
 */
abstract class AdditionalOptionsListUiModel : Action2

/** The error stub's retry: the widget loads again. */
typealias EventNoOp = ru.av.feature.connections.view.ConnectionsAction.ExternalLink

/** The navigation bar's actions (its back icon sends `ActionDefault`). */
typealias SheetActionResult = ru.av.feature.connections.view.ConnectionsAction.NavigationBar
