package collection

import app.events2.Action2

/** The actions of a product collection's header: show all of it, or search. */
abstract class CollectionAction : Action2 {
    object SearchClick : CollectionAction()
}
