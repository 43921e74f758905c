package app.home.widget

/** An element of the home feed's delivery block (a delivery kind, a service), placed by its order. */
abstract class HomeFeedItem {
    abstract val id: Int
    abstract val order: Int
}
