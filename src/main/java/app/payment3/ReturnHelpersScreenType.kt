/*
 * Profile mode holding a helpers screen mode value.
 */
package app.payment3

data class ReturnHelpersScreenType(
    val helpersScreenMode: ItemHolder2,
) : ProfileMode
