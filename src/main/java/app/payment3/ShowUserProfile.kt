/*
 * A ScreenAction subtype holding one ProfileMode, with data-class value equality.
 */
package app.payment3

data class ShowUserProfile(
    val mode: ProfileMode
) : ScreenAction()
