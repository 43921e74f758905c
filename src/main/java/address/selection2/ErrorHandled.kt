package address.selection2

/** The map's error was shown to the user: the location effect and the error flag are cleared. */
object ErrorHandled : DelegateAction()
