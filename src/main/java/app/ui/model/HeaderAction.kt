package app.ui.model

import app.events2.Action2

/** What a carousel's header sends: its action ("show all") or a tap on the header itself. */
sealed interface CarouselAction : Action2

/** A tap on a header's action (its button or its text with an icon), as HeaderClickListener sends it. */
object HeaderAction : CarouselAction

/** A tap on the header itself. */
object HeaderSelection : CarouselAction

/** The carousels' names for the header's two actions. */
typealias ShowAllAction = HeaderAction
typealias OtherCarouselAction = HeaderSelection
