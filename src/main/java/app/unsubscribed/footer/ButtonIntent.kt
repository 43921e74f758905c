package app.unsubscribed.footer

/** What the roulette footer's button does: sign in first, or take part (the view model reads the order). */
enum class ButtonIntent { AUTHORIZE, SUBSCRIBE }
