package connectionsdi

import ru.av.feature.connections.view.ConnectionsFragment

/** The connections screen's graph; [create] makes one per fragment. */
interface ConnectionsComponent {
    companion object {
        fun create(fragment: ConnectionsFragment): ConnectionsComponent = ConnectionsComponentImpl(fragment)
    }
}
