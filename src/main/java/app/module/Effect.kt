package app.module

/**
 * A one-off event that a view model sends to its screen (open a page, show a message).
 */
interface Effect
