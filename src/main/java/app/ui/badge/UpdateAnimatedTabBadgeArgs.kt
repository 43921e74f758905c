/*
 * Carries one tab badge update: item id, type, optional count and visibility.
 */
package app.ui.badge

data class UpdateAnimatedTabBadgeArgs(
    val itemId: Int,
    val type: BadgeType,
    val number: Int?,
    val isVisible: Boolean
)
