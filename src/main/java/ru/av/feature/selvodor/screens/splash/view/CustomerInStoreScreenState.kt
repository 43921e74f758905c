package ru.av.feature.selvodor.screens.splash.view

/** The "I am in the shop" screen's state: whether its link button can be used. */
data class CustomerInStoreScreenState(val isLinkAvailable: Boolean = false)
