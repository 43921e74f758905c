package app.events2

/**
 * What a screen hands to its view model: every user action of the screens implements it.
 */
interface Action2
