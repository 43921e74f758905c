package ratingevents

import app.events2.Action2

/** A tap on the rating bar's star number [rating] (1-based). */
data class RatingSelected(val rating: Int) : Action2
