package webform

import app.module.Effect

/** What WebFormViewModel asks the web view screen to do. */
abstract class WebFormEffect : Effect

/** Go back in the page's history, or close the screen when there is none. */
object NavHost : WebFormEffect()

/** The page failed to load while offline: show the no-connection view. */
object DayOfWeek : WebFormEffect()

/** Close the screen, letting the postponed routes run. */
object ViewModelCallback : WebFormEffect()

/** Close the screen. */
object FragmentNavEffect : WebFormEffect()

/** Load the page again. */
object ReduceProfileResult : WebFormEffect()

/** The screen's names for the effects above. */
typealias GoBackEffect = NavHost
typealias ShowBraveLinEffect = DayOfWeek
typealias ResetRoutesAndCloseEffect = ViewModelCallback
typealias CloseEffect = FragmentNavEffect
typealias ReloadEffect = ReduceProfileResult
