package app.addcard

/** What the add-card screen sends its view model. */
abstract class AddCardAction
