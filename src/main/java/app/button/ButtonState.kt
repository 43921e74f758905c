package app.button

/** The roulette footer button's state. */
enum class ButtonState { ENABLED, LOADING, DISABLED }
