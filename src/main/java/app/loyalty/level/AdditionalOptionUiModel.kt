package app.loyalty.level

/** A level's progress counter: how much of the level's goal is reached of how much. */
data class AdditionalOptionUiModel(val amountOfNow: Int, val amountOfAll: Int)
