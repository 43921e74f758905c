package app.timing

/** One value of a countdown: the seconds left and their text ("m:ss"). */
data class ListParams(val secondsLeft: Long, val text: String)
