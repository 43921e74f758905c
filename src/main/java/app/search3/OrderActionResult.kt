package app.search3

import app.events2.Action2

/** A tap on the search assistant: a history value, a suggestion or tap chip, or clearing the history. */
sealed class OrderActionResult : Action2
