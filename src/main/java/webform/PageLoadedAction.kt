/*
 * A result reporting a finished page load, with an online flag and a title.
 */
package webform

internal data class PageLoadedAction(
    val isOnline: Boolean,
    val title: String?,
) : ResultBase() {
    override fun toString(): String = "PageLoaded(isOnline=$isOnline, title=$title)"
}
