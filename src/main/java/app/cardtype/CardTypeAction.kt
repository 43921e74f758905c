package app.cardtype

import app.events2.Action2

/** What the card types screen sends its view model. */
abstract class CardTypeAction : Action2
