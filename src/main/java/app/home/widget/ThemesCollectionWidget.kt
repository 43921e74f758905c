/*
 * BaseWidget whose themeContents list may contain null ThemeList entries.
 */
package app.home.widget

data class ThemesCollectionWidget(
    override val id: String,
    override val order: Int,
    val themeContents: List<ThemeList?>
) : BaseWidget()
