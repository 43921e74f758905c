package app.home.widget

import java.io.Serializable

/** A block of the home feed, placed by its order. */
abstract class BaseWidget : Serializable {
    abstract val id: String
    abstract val order: Int
}
