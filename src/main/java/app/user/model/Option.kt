package app.user.model

/** The user's points: stamps, bonus balance and whether stamps are active. */
data class Option(val stampsAmount: Double, val bonusBalance: Int, val hasStamps: Boolean)
