/*
 * An effect asking the screen to show the skip dialog with this title and message.
 */
package onboarding2

data class ShowSkipDialog(val title: String, val message: String) : ItemsWrapper()
