package app.addcard

import app.events2.Action2

/** What the add-card screen sends its view model. */
abstract class AddCardAction : Action2

/** The list asks for the card type's rows again. */
object ReloadAction : AddCardAction()

/** A row's own loading started or ended. */
object StartLoadingAction : AddCardAction()

object StopLoadingAction : AddCardAction()

/** Leaves the screen (after the added card's notice). */
object NavigateBackEvent : AddCardAction()
