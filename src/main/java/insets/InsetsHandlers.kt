package insets

/** Shared inset rules for [extensions.applyInsets]: ROOT pads a screen's root clear of the navigation bar. */
object InsetsHandlers {
    val ROOT: InsetsBuilder.() -> Unit = { type(navigationBars = true) { padding() } }
}
