/*
 * Plain data holder pairing a dialog header with its body text.
 */
package app.common3

data class WarningDialog(
    val header: String,
    val text: String
)
