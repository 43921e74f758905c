/*
 * Click event for a chip, carrying only the name of the chosen theme.
 */
package app.base

data class OnChipClicked(val themeName: String) : AbstractScreenBase()
