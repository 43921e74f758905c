package roulette

/** The info screen's footer button was tapped (RouletteInfoFragment's footer). */
object RouletteInfoClicked : RouletteAction()

/** The description row's "more"/"less" button was tapped: the view model shows the other text. */
object RouletteInfoDescriptionClicked : RouletteAction()
