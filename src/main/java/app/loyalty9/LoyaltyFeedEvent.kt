package app.loyalty9

import app.events2.Action2

/** The loyalty feed's actions, which `LoyaltyViewModel.onEvent` takes apart. */
abstract class LoyaltyFeedEvent : Action2

/** The feed widgets' clicks name the same base. */
typealias ViewModelCallback = LoyaltyFeedEvent
