package app.main.actions

import app.events2.Action2

/** An action of the main feed screen, handed to its view model (MainFeedViewModel); its widgets' holders send it as an [Action2]. */
abstract class FeedAction : Action2
