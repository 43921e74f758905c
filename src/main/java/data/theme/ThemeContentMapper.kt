/*
 * Holds a ThemeItemMapper; the class declares no members that use it.
 */
package data.theme

class ThemeContentMapper(private val themeContentNetworkDataToThemeContentMapper: ThemeItemMapper)
