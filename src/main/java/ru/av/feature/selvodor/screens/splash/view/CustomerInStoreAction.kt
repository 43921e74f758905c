package ru.av.feature.selvodor.screens.splash.view

import app.events2.Action2

/** What the "I am in the shop" screen's buttons hand to its view model. */
sealed class SelvoDorAction : Action2 {
    object OpenOrders : SelvoDorAction()
    object OpenLink : SelvoDorAction()
    object OpenSales : SelvoDorAction()
}
