/*
 * Carries a navigation event as a main-screen action, its only data.
 */
package app.mainscreen

import navigation2.NavigationEvent

data class BottomAction(val action: NavigationEvent) : MainAction()
