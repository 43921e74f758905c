package mainactions

import app.events2.Action2
import app.mainscreen.MainAction

/**
 * Maps the bottom bar's actions to the main screen's: the bar's listener (NavigationItemListener)
 * already hands each tab event on as a BottomAction, which is a MainAction, so it passes unchanged.
 */
object BottomBarActionMapper : (Action2) -> MainAction {
    override fun invoke(action: Action2): MainAction = action as MainAction
}
