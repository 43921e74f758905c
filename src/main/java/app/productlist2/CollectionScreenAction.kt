package app.productlist2

import app.events2.Action2
import collection.CollectionAction

/** The product collection header's actions its view model takes: back, or open the special collections. */
sealed class CollectionScreenAction : Action2

object BackAction : CollectionScreenAction()

/** The header menu's search item (`CollectionAction.SearchClick`): the search opens from the special collections. */
val OpenSpecialCollections: CollectionAction = CollectionAction.SearchClick
