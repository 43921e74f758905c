package ru.av.feature.bravovan.screens.feed

import app.events2.Action2
import app.loyalty9.BravoVanEvent

/** The loyalty tab's own actions: its header's clicks, and its children's actions wrapped by their source. */
sealed class BravoVanAction : BravoVanEvent() {
    data class LevelProgressBar(val action: Action2) : BravoVanAction()
    data class LoyaltyCard(val action: Action2) : BravoVanAction()
    data class BraveLin(val action: Action2) : BravoVanAction()
    data object LoyaltyCardClick : BravoVanAction()
    data object ProfileClick : BravoVanAction()
    data object NotificationsClick : BravoVanAction()
    data object SettingsClick : BravoVanAction()
}
