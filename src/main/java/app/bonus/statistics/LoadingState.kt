package app.bonus.statistics

import kotlinx.parcelize.Parcelize

/** Bonus statistics state while a period's history loads. */
@Parcelize
object LoadingState : ItemType()
