package ru.av.feature.selvodor.screens.splash.view

import app.events2.Action2

/** What the "I am in the shop" screen's buttons hand to its view model. */
sealed class CustomerInStoreAction : Action2 {
    object OpenOrders : CustomerInStoreAction()
    object OpenLink : CustomerInStoreAction()
    object OpenSales : CustomerInStoreAction()
}
