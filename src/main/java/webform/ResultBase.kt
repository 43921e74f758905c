package webform

import app.events2.Action2

/**
 * The actions of the web form screen: what the page, its clients and the user report to
 * WebFormViewModel.handle.
 */
abstract class ResultBase : Action2

/** The user pressed back. */
object ResultEmptyObject : ResultBase()

/** The user closed the screen. */
object ResultFirstObject : ResultBase()

/** The page opened one of the trusted (redirect) urls. */
object ResultSecondObject : ResultBase()

/** The last load failed; the next PageLoadedAction reports the error. */
object AdditionalOptionsListUiModel : ResultBase()

/** The user asked to load the page again. */
object BaseQuestViewHolder : ResultBase()

/** The web view client's name for [AdditionalOptionsListUiModel]. */
typealias PageLoadError = AdditionalOptionsListUiModel

/** The web view client's name for [ResultSecondObject]. */
typealias TrustedUrlOpened = ResultSecondObject
