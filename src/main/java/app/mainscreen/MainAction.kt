package app.mainscreen

import app.events2.Action2

/** An action of the main screen (the tab host), handed to MainViewModel. */
abstract class MainAction : Action2
