package ru.av.feature.warningdeliverytype.screens.splash.view

import app.events2.Action2

/** The delivery type warning's choices: its two buttons. */
sealed class WarningDeliveryAction : Action2 {
    /** Delivery to an address. */
    object OnDeliverySelected : WarningDeliveryAction()

    /** Pick-up at a store nearby. */
    object OnAroundSelected : WarningDeliveryAction()
}
