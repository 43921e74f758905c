package app.mainscreen

/** An action of the main screen (the tab host), handed to MainViewModel. */
abstract class MainAction
