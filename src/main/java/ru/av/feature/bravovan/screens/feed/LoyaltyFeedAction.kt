package ru.av.feature.bravovan.screens.feed

import app.events2.Action2
import app.loyalty9.LoyaltyFeedEvent

/** The loyalty tab's own actions: its header's clicks, and its children's actions wrapped by their source. */
sealed class LoyaltyFeedAction : LoyaltyFeedEvent() {
    data class LevelProgressBar(val action: Action2) : LoyaltyFeedAction()
    data class LoyaltyCard(val action: Action2) : LoyaltyFeedAction()
    data class BraveLin(val action: Action2) : LoyaltyFeedAction()
    data object LoyaltyCardClick : LoyaltyFeedAction()
    data object ProfileClick : LoyaltyFeedAction()
    data object NotificationsClick : LoyaltyFeedAction()
    data object SettingsClick : LoyaltyFeedAction()
}
