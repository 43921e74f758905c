package app.mapping3

import app.events2.Action2

/** The punch replacement screen's actions. */
interface PunchAction : Action2

/** [subscribe]: the replace button's tap; [loyaltyFeed]: after the replacement's message, back to the loyalty tab. */
enum class NavigationEffect : PunchAction { subscribe, loyaltyFeed }
