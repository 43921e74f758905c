package app.recycler

/**
 * A tab of a paged screen as its tab bar shows it: the view it is tied to, whether it is the open one,
 * its label and title, the count on its badge (null: no badge) and whether it takes a tap.
 */
interface Differentiable {
    val viewId: Int?
    val isSelected: Boolean
    val label: String
    val displayTitle: Any
    val badgeCount: Int?
    val isEnabled: Boolean
}
