package app.search.model

/** При нажатии на тег */
data class TapsClicked(
    val text: String,
) : SearchEvent()
