package app.blocks

/**
 * A feed block that wraps widget items (one, several, or the Obbe-Vo widget) rather than a
 * carousel of its own.
 */
abstract class ItemsWrapper : Block()
