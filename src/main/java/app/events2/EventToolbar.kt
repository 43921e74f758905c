package app.events2

/** What the expandable toolbar sends: a tap on its title chip asks to expand or collapse. */
sealed class EventToolbar : Action2 {
    data class ExpansionAction(val expanded: Boolean) : EventToolbar()
}
