package app.searchlocation

/** The search panel's apply button: take the location the map shows. */
object ApplyLocationAction : SearchAction()
