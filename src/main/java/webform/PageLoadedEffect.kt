/*
 * An effect passing the loaded page's title, which may be null, to the screen.
 */
package webform

data class PageLoadedEffect(
    val title: String?,
) : WebFormEffect() {
    override fun toString(): String = "PageLoaded(title=$title)"
}
