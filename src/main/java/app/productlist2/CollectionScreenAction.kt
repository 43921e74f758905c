package app.productlist2

/** The product collection header's actions its view model takes: back, or open the special collections. */
sealed class CollectionScreenAction

object BackAction : CollectionScreenAction()

object OpenSpecialCollections : CollectionScreenAction()
