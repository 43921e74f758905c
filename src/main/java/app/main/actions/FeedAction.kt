package app.main.actions

/** An action of the main feed screen, handed to its view model (MainFeedViewModel). */
abstract class FeedAction
