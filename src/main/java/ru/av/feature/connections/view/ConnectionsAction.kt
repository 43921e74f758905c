package ru.av.feature.connections.view

import app.events2.Action2
import connections2.AdditionalOptionsListUiModel

/** The connections screen's own actions, beside its cards' ([connections2.OnCardClicked]). */
sealed class ConnectionsAction : AdditionalOptionsListUiModel() {
    /** An action of the navigation bar. */
    data class NavigationBar(val action: Action2) : ConnectionsAction()

    /** An action of the error stub (its retry). */
    data class ExternalLink(val action: Action2) : ConnectionsAction()
}
